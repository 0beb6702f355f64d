package com.lannenix.exifviewer;

import static org.junit.Assert.*;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageDirectoryTest {
    @Test
    public void mountedMeansListedInProcMounts() {
        assertTrue(StorageDirectory.isMounted("/proc"));
        assertFalse(StorageDirectory.isMounted("/no/such/mount/point"));
    }

    @Test
    public void withoutVoldFstabOnlyThePrimaryStorageIsLeft() {
        // no vold.fstab on this machine: the primary storage is the only one, and it is left out
        assertTrue(StorageDirectory.getStorageDirs().isEmpty());
        assertEquals(Environment.getExternalStorageDirectory().getPath(),
                StorageDirectory.getPreferredStorageDir());
    }
}
