/*
 * Collects parsed IFD entries in read order, finds the value offset of the entry with a given tag,
 * and converts each entry into an ExifItem holding its tag name and display value.
 */
package com.lannenix.exifviewer.manager;

import java.util.ArrayList;
import java.util.List;

public class IFDList extends ArrayList<IFD> {

    public Integer getIFDPointer(int tag) {

        // The first match wins; the result is null when no entry has the tag.
        Integer value = null;
        IFD ifd = null;

        for (int i = 0; i < this.size(); i++) {
            ifd = this.get(i);
            if (ifd.getTag() == tag) {
                value = ifd.getValueOffset();
                break;
            }
        }

        return value;
    }

    public List<ExifItem> getInfoDataList() {
        List<ExifItem> retList = new ArrayList<ExifItem>();

        IFD ifd = null;
        for (int i = 0; i < this.size(); i++) {
            ifd = this.get(i);
            ExifItem info = new ExifItem();
            info.setTag(ifd.getTagName());
            info.setData(ifd.getValue());
            retList.add(info);
        }

        return retList;
    }
}
