/*
 * Builds a set of lookup maps that turn the numbers read from an image's Exif and TIFF data into
 * display strings taken from the app's string resources. Three tag tables give the name of a tag
 * from its tag number, one each for the 0th TIFF IFD, the Exif private IFD and the GPS info IFD.
 * The other maps each belong to one tag and turn that tag's raw enumerated value into a
 * description. The constructor fills every map in one pass and exposes them as public fields. A
 * caller picks the table that matches the IFD or tag it is reading, then calls get with the raw
 * number and gets null when that number is not listed.
 */
package com.lannenix.exifviewer.manager;

import android.content.Context;
import android.content.res.Resources;

import com.lannenix.exifviewer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds 42 public map fields, each assigned once in the constructor and never touched again by
 * this class. All are typed Map<Integer, String>, so lookups must pass a boxed Integer. A Short or
 * Long holding the same number is never equal to an Integer, so get(Short.valueOf((short) 1))
 * returns null even where key 1 exists. The fields are not final, so any holder of the instance
 * can replace or change a map.
 */
public class IFDTagData {
    // tag tables
    public Map<Integer, String>
              tagTable0thIfdTiff
            , tagTable0thIfdExifPrivate
            , tagTable0thIfdGpsInfo
    // value maps
            , compression
            , photometricInterpretation
            , orientation
            , planarConfiguration
            , resolutionUnit
            , ycbcrPositioning
    // Exif private root
            , exposureProgram
            , sensitivityType
            , meteringMode
            , lightSource
            , flash
            , colorSpace
            , focalPlaneResolutionUnit
            , sensingMethod
            , fileSource
            , sceneType
            , customRendered
            , exposureMode
            , whiteBalance
            , sceneCaptureType
            , gainControl
            , contrast
            , saturation
            , sharpness
            , subjectDistanceRange
    // GPS root
            , gpsLatitudeRef
            , gpsLongitudeRef
            , gpsAltitudeRef
            , gpsStatus
            , gpsMeasureMode
            , gpsSpeedRef
            , gpsTrackRef
            , gpsImgDirectionRef
            , gpsDestLatitudeRef
            , gpsDestLongitudeRef
            , gpsDestBearingRef
            , gpsDestDistanceRef
            , gpsDifferental
    // Other
            , subjectArea;

    /**
     * Resolves every label eagerly, so the context only has to be usable for the length of this
     * call. Each string is read once with the resource configuration active at that moment. After
     * a locale change the maps still hold the old text, so a new instance must be built to pick up
     * the new language.
     */
    public IFDTagData(Context context) {
        // Declared final because the anonymous map subclasses below read it from their instance
        // initializers. Java lets an inner class capture a local variable only if it is final or
        // effectively final.
        final Resources res = context.getResources();

        // Uses double-brace initialization: an anonymous HashMap subclass whose instance
        // initializer runs the put calls. Every map in this constructor is its own anonymous
        // class, and each instance holds a reference to the enclosing IFDTagData. Keys are the tag
        // numbers exactly as stored in the 0th IFD, so an entry whose tag reads 0x0112 resolves to
        // the orientation label, and the orientation map below then describes its value.
        this.tagTable0thIfdTiff = new HashMap<Integer, String>(){
            {
                put(0x0100, res.getString(R.string.tag_image_width));
                put(0x0101, res.getString(R.string.tag_image_length));
                put(0x0102, res.getString(R.string.tag_bits_per_sample));
                put(0x0103, res.getString(R.string.tag_compression));
                put(0x0106, res.getString(R.string.tag_photometric_interpretation));
                put(0x010E, res.getString(R.string.tag_image_description));
                put(0x010F, res.getString(R.string.tag_make));
                put(0x0110, res.getString(R.string.tag_model));
                put(0x0111, res.getString(R.string.tag_strip_offsets));
                put(0x0112, res.getString(R.string.tag_orientation));
                put(0x0115, res.getString(R.string.tag_samples_per_pixel));
                put(0x0116, res.getString(R.string.tag_row_per_strips));
                put(0x0117, res.getString(R.string.tag_strip_byte_counts));
                put(0x011A, res.getString(R.string.tag_x_solution));
                put(0x011B, res.getString(R.string.tag_y_solution));
                put(0x011C, res.getString(R.string.tag_planar_configuration));
                put(0x0128, res.getString(R.string.tag_resolution_unit));
                put(0x012D, res.getString(R.string.tag_transfer_function));
                put(0x0131, res.getString(R.string.tag_software));
                put(0x0132, res.getString(R.string.tag_date_time));
                put(0x013B, res.getString(R.string.tag_artist));
                put(0x013E, res.getString(R.string.tag_white_point));
                put(0x013F, res.getString(R.string.tag_primary_chromaticities));
                put(0x0201, res.getString(R.string.tag_jpeg_interchange_format));
                put(0x0202, res.getString(R.string.tag_jpeg_interchange_format_length));
                put(0x0211, res.getString(R.string.tag_ycbcr_coefficients));
                put(0x0212, res.getString(R.string.tag_ycbcr_sub_sampling));
                put(0x0213, res.getString(R.string.tag_ycbcr_positioning));
                put(0x0214, res.getString(R.string.tag_reference_black_white));
                put(0x8298, res.getString(R.string.tag_copyright));
                // These two keys only supply the labels for the entries named as IFD pointers.
                // Their values are not looked up in any map here, and the tags they lead to are
                // named by the other two tables.
                put(0x8769, res.getString(R.string.tag_exif_ifd_pointer));
                put(0x8825, res.getString(R.string.tag_gpsinfo_ifd_pointer));
            }
        };

        // Kept separate from the TIFF table so the caller chooses the table by the IFD an entry
        // came from. It has 70 keys from 0x829A to 0xA500, and all are positive ints. A tag number
        // read as a signed 16-bit short must be masked with 0xFFFF before lookup. For example,
        // 0xA500 is 42240, but as a signed short it is -23296, which matches nothing.
        this.tagTable0thIfdExifPrivate = new HashMap<Integer, String>(){
            {
                put(0x829A, res.getString(R.string.tag_exposure_time));
                put(0x829D, res.getString(R.string.tag_f_number));
                put(0x8822, res.getString(R.string.tag_exposure_program));
                put(0x8824, res.getString(R.string.tag_spectral_sensitivity));
                put(0x8827, res.getString(R.string.tag_photographic_sensitivity));
                put(0x8828, res.getString(R.string.tag_oecf));
                put(0x8830, res.getString(R.string.tag_sensitivity_type));
                put(0x8831, res.getString(R.string.tag_standard_output_sensitivity));
                put(0x8832, res.getString(R.string.tag_recommended_exposure_index));
                put(0x8833, res.getString(R.string.tag_iso_speed));
                put(0x8834, res.getString(R.string.tag_iso_speed_latitude_yyy));
                put(0x8835, res.getString(R.string.tag_iso_speed_latitude_zzz));
                put(0x9000, res.getString(R.string.tag_exif_version));
                put(0x9003, res.getString(R.string.tag_date_time_original));
                put(0x9004, res.getString(R.string.tag_date_time_digitized));
                put(0x9101, res.getString(R.string.tag_components_configuration));
                put(0x9102, res.getString(R.string.tag_compress_bits_per_pixel));
                put(0x9201, res.getString(R.string.tag_shutter_speed_value));
                put(0x9202, res.getString(R.string.tag_aperture_value));
                put(0x9203, res.getString(R.string.tag_brightness_value));
                put(0x9204, res.getString(R.string.tag_exposure_bias_value));
                put(0x9205, res.getString(R.string.tag_max_aperture_value));
                put(0x9206, res.getString(R.string.tag_subject_distance));
                put(0x9207, res.getString(R.string.tag_metering_mode));
                put(0x9208, res.getString(R.string.tag_light_source));
                put(0x9209, res.getString(R.string.tag_flash));
                put(0x920A, res.getString(R.string.tag_focal_length));
                // Gives only the tag's name. The separate subjectArea map further down is keyed by
                // 2, 3 and 4.
                put(0x9214, res.getString(R.string.tag_subject_area));
                put(0x927C, res.getString(R.string.tag_maker_note));
                put(0x9286, res.getString(R.string.tag_user_comment));
                put(0x9290, res.getString(R.string.tag_sub_sec_time));
                put(0x9291, res.getString(R.string.tag_sub_sec_time_original));
                put(0x9292, res.getString(R.string.tag_sub_sec_time_digitized));
                put(0xA000, res.getString(R.string.tag_flashpix_version));
                put(0xA001, res.getString(R.string.tag_color_space));
                put(0xA002, res.getString(R.string.tag_pixel_x_dimension));
                put(0xA003, res.getString(R.string.tag_pixel_y_dimension));
                put(0xA004, res.getString(R.string.tag_related_sound_file));
                put(0xA005, res.getString(R.string.tag_interoperability_ifd_pointer));
                put(0xA20B, res.getString(R.string.tag_flash_energy));
                put(0xA20C, res.getString(R.string.tag_spatial_frequency_response));
                put(0xA20E, res.getString(R.string.tag_focal_plane_x_resolution));
                put(0xA20F, res.getString(R.string.tag_focal_plane_y_resolution));
                put(0xA210, res.getString(R.string.tag_focal_plane_resolution_unit));
                put(0xA214, res.getString(R.string.tag_subject_loation));
                put(0xA215, res.getString(R.string.tag_exposure_index));
                put(0xA217, res.getString(R.string.tag_sensing_method));
                put(0xA300, res.getString(R.string.tag_file_source));
                put(0xA301, res.getString(R.string.tag_scene_type));
                put(0xA302, res.getString(R.string.tag_cfa_pattern));
                put(0xA401, res.getString(R.string.tag_custom_rendered));
                put(0xA402, res.getString(R.string.tag_exposure_mode));
                put(0xA403, res.getString(R.string.tag_white_balance));
                put(0xA404, res.getString(R.string.tag_digital_zoom_ratio));
                put(0xA405, res.getString(R.string.tag_focal_length_in_35mm_film));
                put(0xA406, res.getString(R.string.tag_scene_capture_type));
                put(0xA407, res.getString(R.string.tag_gain_control));
                put(0xA408, res.getString(R.string.tag_contrast));
                put(0xA409, res.getString(R.string.tag_saturation));
                put(0xA40A, res.getString(R.string.tag_sharpness));
                put(0xA40B, res.getString(R.string.tag_device_setting_description));
                put(0xA40C, res.getString(R.string.tag_subject_distance_range));
                put(0xA420, res.getString(R.string.tag_image_unique_id));
                put(0xA430, res.getString(R.string.tag_camera_owner_name));
                put(0xA431, res.getString(R.string.tag_body_serial_number));
                put(0xA432, res.getString(R.string.tag_lens_specification));
                put(0xA433, res.getString(R.string.tag_lens_make));
                put(0xA434, res.getString(R.string.tag_lens_model));
                put(0xA435, res.getString(R.string.tag_lens_serial_number));
                put(0xA500, res.getString(R.string.tag_gamma));
            }
        };

        // Holds 32 contiguous keys, 0x0000 through 0x001F. The TIFF table starts at 0x0100, so
        // looking up a GPS tag in the TIFF table by mistake returns null instead of a wrong label.
        this.tagTable0thIfdGpsInfo = new HashMap<Integer, String>(){
            {
                put(0x0000, res.getString(R.string.tag_gps_version_id));
                put(0x0001, res.getString(R.string.tag_gps_latitude_ref));
                put(0x0002, res.getString(R.string.tag_gps_latitude));
                put(0x0003, res.getString(R.string.tag_gps_longitude_ref));
                put(0x0004, res.getString(R.string.tag_gps_longitude));
                put(0x0005, res.getString(R.string.tag_gps_altitude_ref));
                put(0x0006, res.getString(R.string.tag_gps_altitude));
                put(0x0007, res.getString(R.string.tag_gps_time_stamp));
                put(0x0008, res.getString(R.string.tag_gps_satellites));
                put(0x0009, res.getString(R.string.tag_gps_status));
                put(0x000A, res.getString(R.string.tag_gps_measure_mode));
                put(0x000B, res.getString(R.string.tag_gps_dop));
                put(0x000C, res.getString(R.string.tag_gps_speed_ref));
                put(0x000D, res.getString(R.string.tag_gps_speed));
                put(0x000E, res.getString(R.string.tag_gps_track_ref));
                put(0x000F, res.getString(R.string.tag_gps_track));
                put(0x0010, res.getString(R.string.tag_gps_img_direction_ref));
                put(0x0011, res.getString(R.string.tag_gps_img_direction));
                put(0x0012, res.getString(R.string.tag_gps_map_datum));
                put(0x0013, res.getString(R.string.tag_gps_dest_latitude_ref));
                put(0x0014, res.getString(R.string.tag_gps_dest_latitude));
                put(0x0015, res.getString(R.string.tag_gps_dest_longitude_ref));
                put(0x0016, res.getString(R.string.tag_gps_dest_longitude));
                put(0x0017, res.getString(R.string.tag_gps_dest_bearing_ref));
                put(0x0018, res.getString(R.string.tag_gps_dest_bearing));
                put(0x0019, res.getString(R.string.tag_gps_dest_distance_ref));
                put(0x001A, res.getString(R.string.tag_gps_dest_distance));
                put(0x001B, res.getString(R.string.tag_gps_processing_method));
                put(0x001C, res.getString(R.string.tag_gps_area_infomation));
                put(0x001D, res.getString(R.string.tag_gps_date_stamp));
                put(0x001E, res.getString(R.string.tag_gps_differental));
                put(0x001F, res.getString(R.string.tag_gps_h_positioning_error));
            }
        };

        // 0th IFD TIFF values
        this.compression = new HashMap<Integer, String>() {
            {
                // Only values 1 and 6 are listed, so any other compression value, such as 5, gives
                // null and the caller has to supply its own fallback text.
                put(1, res.getString(R.string.compression_1));
                put(6, res.getString(R.string.compression_6));
            }
        };
        this.photometricInterpretation = new HashMap<Integer, String>() {
            {
                // Only 2 and 6 have labels; other values return null.
                put(2, res.getString(R.string.photometric_interpretation_2));
                put(6, res.getString(R.string.photometric_interpretation_6));
            }
        };
        this.orientation = new HashMap<Integer, String>() {
            {
                // Covers every value from 1 through 8, so only out-of-range input such as 0 or 9
                // misses.
                put(1, res.getString(R.string.orientation_1));
                put(2, res.getString(R.string.orientation_2));
                put(3, res.getString(R.string.orientation_3));
                put(4, res.getString(R.string.orientation_4));
                put(5, res.getString(R.string.orientation_5));
                put(6, res.getString(R.string.orientation_6));
                put(7, res.getString(R.string.orientation_7));
                put(8, res.getString(R.string.orientation_8));
            }
        };
        this.planarConfiguration = new HashMap<Integer, String>() {
            {
                // Values 1 and 2 only.
                put(1, res.getString(R.string.planar_configuration_1));
                put(2, res.getString(R.string.planar_configuration_2));
            }
        };
        this.resolutionUnit = new HashMap<Integer, String>() {
            {
                // Keys 1 to 3. focalPlaneResolutionUnit uses the same keys with its own string
                // resources, so the two tags can be worded differently.
                put(1, res.getString(R.string.resolution_unit_1));
                put(2, res.getString(R.string.resolution_unit_2));
                put(3, res.getString(R.string.resolution_unit_3));
            }
        };
        this.ycbcrPositioning = new HashMap<Integer, String>() {
            {
                // Values 1 and 2 only; 0 returns null.
                put(1, res.getString(R.string.ycbcr_positioning_1));
                put(2, res.getString(R.string.ycbcr_positioning_2));
            }
        };

        // Exif private IFD values
        this.exposureProgram = new HashMap<Integer, String>() {
            {
                // Contiguous keys 0 through 8, so every value in that range has a label.
                put(0, res.getString(R.string.exposure_program_0));
                put(1, res.getString(R.string.exposure_program_1));
                put(2, res.getString(R.string.exposure_program_2));
                put(3, res.getString(R.string.exposure_program_3));
                put(4, res.getString(R.string.exposure_program_4));
                put(5, res.getString(R.string.exposure_program_5));
                put(6, res.getString(R.string.exposure_program_6));
                put(7, res.getString(R.string.exposure_program_7));
                put(8, res.getString(R.string.exposure_program_8));
            }
        };
        this.sensitivityType = new HashMap<Integer, String>() {
            {
                // Contiguous keys 0 through 7.
                put(0, res.getString(R.string.sensitivity_type_0));
                put(1, res.getString(R.string.sensitivity_type_1));
                put(2, res.getString(R.string.sensitivity_type_2));
                put(3, res.getString(R.string.sensitivity_type_3));
                put(4, res.getString(R.string.sensitivity_type_4));
                put(5, res.getString(R.string.sensitivity_type_5));
                put(6, res.getString(R.string.sensitivity_type_6));
                put(7, res.getString(R.string.sensitivity_type_7));
            }
        };
        this.meteringMode = new HashMap<Integer, String>() {
            {
                // Keys 0 to 6 plus 255. Values 7 through 254 have no entry and return null.
                put(0, res.getString(R.string.metering_mode_0));
                put(1, res.getString(R.string.metering_mode_1));
                put(2, res.getString(R.string.metering_mode_2));
                put(3, res.getString(R.string.metering_mode_3));
                put(4, res.getString(R.string.metering_mode_4));
                put(5, res.getString(R.string.metering_mode_5));
                put(6, res.getString(R.string.metering_mode_6));
                put(255, res.getString(R.string.metering_mode_255));
            }
        };
        this.lightSource = new HashMap<Integer, String>() {
            {
                // Sparse keys: 0 to 4, 9 to 24, and 255. A value in the gaps, such as 5, 8 or 100,
                // returns null.
                put(0, res.getString(R.string.light_source_0));
                put(1, res.getString(R.string.light_source_1));
                put(2, res.getString(R.string.light_source_2));
                put(3, res.getString(R.string.light_source_3));
                put(4, res.getString(R.string.light_source_4));
                put(9, res.getString(R.string.light_source_9));
                put(10, res.getString(R.string.light_source_10));
                put(11, res.getString(R.string.light_source_11));
                put(12, res.getString(R.string.light_source_12));
                put(13, res.getString(R.string.light_source_13));
                put(14, res.getString(R.string.light_source_14));
                put(15, res.getString(R.string.light_source_15));
                put(16, res.getString(R.string.light_source_16));
                put(17, res.getString(R.string.light_source_17));
                put(18, res.getString(R.string.light_source_18));
                put(19, res.getString(R.string.light_source_19));
                put(20, res.getString(R.string.light_source_20));
                put(21, res.getString(R.string.light_source_21));
                put(22, res.getString(R.string.light_source_22));
                put(23, res.getString(R.string.light_source_23));
                put(24, res.getString(R.string.light_source_24));
                put(255, res.getString(R.string.light_source_255));
            }
        };
        this.flash = new HashMap<Integer, String>() {
            {
                // The whole flash value is the key, with no splitting into bits. A combination not
                // listed here, such as 2, returns null even if its parts appear in other keys.
                // Keys are written in decimal while the resource names carry hex, so key 13 pairs
                // with flash_0x0d (0x0D = 13) and 95 with flash_0x5f (0x5F = 95).
                put(0, res.getString(R.string.flash_0x00));
                put(1, res.getString(R.string.flash_0x01));
                put(5, res.getString(R.string.flash_0x05));
                put(7, res.getString(R.string.flash_0x07));
                put(8, res.getString(R.string.flash_0x08));
                put(9, res.getString(R.string.flash_0x09));
                put(13, res.getString(R.string.flash_0x0d));
                put(15, res.getString(R.string.flash_0x0f));
                put(16, res.getString(R.string.flash_0x10));
                put(20, res.getString(R.string.flash_0x14));
                put(24, res.getString(R.string.flash_0x18));
                put(25, res.getString(R.string.flash_0x19));
                put(29, res.getString(R.string.flash_0x1d));
                put(31, res.getString(R.string.flash_0x1f));
                put(32, res.getString(R.string.flash_0x20));
                put(48, res.getString(R.string.flash_0x30));
                put(65, res.getString(R.string.flash_0x41));
                put(69, res.getString(R.string.flash_0x45));
                put(71, res.getString(R.string.flash_0x47));
                put(73, res.getString(R.string.flash_0x49));
                put(77, res.getString(R.string.flash_0x4d));
                put(79, res.getString(R.string.flash_0x4f));
                put(80, res.getString(R.string.flash_0x50));
                put(88, res.getString(R.string.flash_0x58));
                put(89, res.getString(R.string.flash_0x59));
                put(93, res.getString(R.string.flash_0x5d));
                put(95, res.getString(R.string.flash_0x5f));
            }
        };
        this.colorSpace = new HashMap<Integer, String>() {
            {
                // Only 1 and 65535 are listed.
                put(1, res.getString(R.string.color_space_0x0001));
                // The key is 65535 (0xFFFF), the unsigned reading of a 16-bit value. A caller that
                // sign-extends the short gets -1, which does not match this key.
                put(65535, res.getString(R.string.color_space_0xffff));
            }
        };
        this.focalPlaneResolutionUnit = new HashMap<Integer, String>() {
            {
                // Same keys as resolutionUnit, but with separate string resources.
                put(1, res.getString(R.string.focal_plane_resolution_unit_1));
                put(2, res.getString(R.string.focal_plane_resolution_unit_2));
                put(3, res.getString(R.string.focal_plane_resolution_unit_3));
            }
        };
        this.sensingMethod = new HashMap<Integer, String>() {
            {
                // Keys 1 to 5 plus 7 and 8. Value 6 is absent and returns null.
                put(1, res.getString(R.string.sensing_method_1));
                put(2, res.getString(R.string.sensing_method_2));
                put(3, res.getString(R.string.sensing_method_3));
                put(4, res.getString(R.string.sensing_method_4));
                put(5, res.getString(R.string.sensing_method_5));
                put(7, res.getString(R.string.sensing_method_7));
                put(8, res.getString(R.string.sensing_method_8));
            }
        };
        this.fileSource = new HashMap<Integer, String>() {
            {
                // Keys 0 to 3.
                put(0, res.getString(R.string.file_source_0));
                put(1, res.getString(R.string.file_source_1));
                put(2, res.getString(R.string.file_source_2));
                put(3, res.getString(R.string.file_source_3));
            }
        };
        this.sceneType = new HashMap<Integer, String>() {
            {
                // Holds a single entry, so every value other than 1 returns null.
                put(1, res.getString(R.string.scene_type_1));
            }
        };
        this.customRendered = new HashMap<Integer, String>() {
            {
                // Values 0 and 1 only.
                put(0, res.getString(R.string.custom_rendered_0));
                put(1, res.getString(R.string.custom_rendered_1));
            }
        };
        this.exposureMode = new HashMap<Integer, String>() {
            {
                // Keys 0 to 2.
                put(0, res.getString(R.string.exposure_mode_0));
                put(1, res.getString(R.string.exposure_mode_1));
                put(2, res.getString(R.string.exposure_mode_2));
            }
        };
        this.whiteBalance = new HashMap<Integer, String>() {
            {
                // Values 0 and 1.
                put(0, res.getString(R.string.white_balance_0));
                put(1, res.getString(R.string.white_balance_1));
            }
        };
        this.sceneCaptureType = new HashMap<Integer, String>() {
            {
                // Keys 0 to 3.
                put(0, res.getString(R.string.scene_capture_type_0));
                put(1, res.getString(R.string.scene_capture_type_1));
                put(2, res.getString(R.string.scene_capture_type_2));
                put(3, res.getString(R.string.scene_capture_type_3));
            }
        };
        this.gainControl = new HashMap<Integer, String>() {
            {
                // Keys 0 to 4.
                put(0, res.getString(R.string.gain_control_0));
                put(1, res.getString(R.string.gain_control_1));
                put(2, res.getString(R.string.gain_control_2));
                put(3, res.getString(R.string.gain_control_3));
                put(4, res.getString(R.string.gain_control_4));
            }
        };
        this.contrast = new HashMap<Integer, String>() {
            {
                // contrast, saturation and sharpness each map keys 0 to 2 to their own resources.
                put(0, res.getString(R.string.contrast_0));
                put(1, res.getString(R.string.contrast_1));
                put(2, res.getString(R.string.contrast_2));
            }
        };
        this.saturation = new HashMap<Integer, String>() {
            {
                put(0, res.getString(R.string.saturation_0));
                put(1, res.getString(R.string.saturation_1));
                put(2, res.getString(R.string.saturation_2));
            }
        };
        this.sharpness = new HashMap<Integer, String>() {
            {
                put(0, res.getString(R.string.sharpness_0));
                put(1, res.getString(R.string.sharpness_1));
                put(2, res.getString(R.string.sharpness_2));
            }
        };
        this.subjectDistanceRange = new HashMap<Integer, String>() {
            {
                // Keys 0 to 3.
                put(0, res.getString(R.string.subject_distance_range_0));
                put(1, res.getString(R.string.subject_distance_range_1));
                put(2, res.getString(R.string.subject_distance_range_2));
                put(3, res.getString(R.string.subject_distance_range_3));
            }
        };

        // GPS info IFD
        this.gpsLatitudeRef = new HashMap<Integer, String>() {
            {
                // Keys are character codes: (int)'N' is 78 and (int)'S' is 83. Lookups must pass
                // the code as an int. get('N') autoboxes to a Character, which never equals an
                // Integer, so it returns null.
                put((int)'N', res.getString(R.string.gps_latitude_ref_n));
                put((int)'S', res.getString(R.string.gps_latitude_ref_s));
            }
        };
        this.gpsLongitudeRef = new HashMap<Integer, String>() {
            {
                // The same char-code keying applies: 'E' is 69 and 'W' is 87.
                put((int)'E', res.getString(R.string.gps_longitude_ref_e));
                put((int)'W', res.getString(R.string.gps_longitude_ref_w));
            }
        };
        this.gpsAltitudeRef = new HashMap<Integer, String>() {
            {
                // Plain numeric keys 0 and 1, unlike the char-coded reference maps around it.
                put(0, res.getString(R.string.gps_altitude_ref_0));
                put(1, res.getString(R.string.gps_altitude_ref_1));
            }
        };
        this.gpsStatus = new HashMap<Integer, String>() {
            {
                // Keys are written as hex int literals rather than char casts. A lookup only has
                // to pass the same int, for example 0x41 is 65.
                put(0x41, res.getString(R.string.gps_status_0x41));
                put(0x56, res.getString(R.string.gps_status_0x56));
            }
        };
        this.gpsMeasureMode = new HashMap<Integer, String>() {
            {
                // Keys 0x32 and 0x33, which are 50 and 51.
                put(0x32, res.getString(R.string.gps_measure_mode_0x32));
                put(0x33, res.getString(R.string.gps_measure_mode_0x33));
            }
        };
        this.gpsSpeedRef = new HashMap<Integer, String>() {
            {
                // Keys 0x4B, 0x4D and 0x4E (75, 77, 78). gpsDestDistanceRef uses the same three
                // keys with its own strings.
                put(0x4B, res.getString(R.string.gps_speed_ref_0x4b));
                put(0x4D, res.getString(R.string.gps_speed_ref_0x4d));
                put(0x4E, res.getString(R.string.gps_speed_ref_0x4e));
            }
        };
        this.gpsTrackRef = new HashMap<Integer, String>() {
            {
                // gpsTrackRef, gpsImgDirectionRef and gpsDestBearingRef all use keys 0x54 (84) and
                // 0x4D (77). Each has its own resources, so the labels can differ per tag.
                put(0x54, res.getString(R.string.gps_track_ref_0x54));
                put(0x4D, res.getString(R.string.gps_track_ref_0x4d));
            }
        };
        this.gpsImgDirectionRef = new HashMap<Integer, String>() {
            {
                put(0x54, res.getString(R.string.gps_img_direction_ref_0x54));
                put(0x4D, res.getString(R.string.gps_img_direction_ref_0x4d));
            }
        };
        this.gpsDestLatitudeRef = new HashMap<Integer, String>() {
            {
                // Same keys as gpsLatitudeRef, 78 and 83, but resolved from the
                // destination-specific strings.
                put((int) 'N', res.getString(R.string.gps_dest_latitude_ref_n));
                put((int) 'S', res.getString(R.string.gps_dest_latitude_ref_s));
            }
        };
        this.gpsDestLongitudeRef = new HashMap<Integer, String>() {
            {
                // Same keys as gpsLongitudeRef, 69 and 87, with their own strings.
                put((int) 'E', res.getString(R.string.gps_dest_longitude_ref_e));
                put((int) 'W', res.getString(R.string.gps_dest_longitude_ref_w));
            }
        };
        this.gpsDestBearingRef = new HashMap<Integer, String>() {
            {
                // Keyed like gpsTrackRef, with 84 and 77.
                put(0x54, res.getString(R.string.gps_dest_bearing_ref_0x54));
                put(0x4D, res.getString(R.string.gps_dest_bearing_ref_0x4d));
            }
        };
        this.gpsDestDistanceRef = new HashMap<Integer, String>() {
            {
                // Same keys as gpsSpeedRef, with 75, 77 and 78.
                put(0x4B, res.getString(R.string.gps_dest_distance_ref_0x4b));
                put(0x4D, res.getString(R.string.gps_dest_distance_ref_0x4d));
                put(0x4E, res.getString(R.string.gps_dest_distance_ref_0x4e));
            }
        };
        this.gpsDifferental = new HashMap<Integer, String>() {
            {
                // Values 0 and 1 only.
                put(0, res.getString(R.string.gps_differental_0));
                put(1, res.getString(R.string.gps_differental_1));
            }
        };

        this.subjectArea = new HashMap<Integer, String>() {
            {
                // Only keys 2, 3 and 4 exist, so a lookup with 0, 1 or 5 returns null.
                put(2, res.getString(R.string.subject_area_2));
                put(3, res.getString(R.string.subject_area_3));
                put(4, res.getString(R.string.subject_area_4));
            }
        };
    }
}
