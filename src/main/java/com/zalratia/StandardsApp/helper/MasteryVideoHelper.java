/*
 * Maps a video index from 0 to 4 to the fixed remote address of a video file. Any other index,
 * including a negative one, returns null.
 */
package com.zalratia.StandardsApp.helper;

public class MasteryVideoHelper {
    public static String getVideoURLForIndex(int videoIndex) {
        if (videoIndex == 0) {
            return "https://files.standards-vendor.example/assets/videos/nutshell832x464.m4v";
        } else if (videoIndex == 1) {
            return "https://files.standards-vendor.example/assets/videos/nutshell-part2832x464.m4v";
        } else if (videoIndex == 2) {
            return "https://files.standards-vendor.example/assets/videos/SampleSchool832x464.m4v";
        } else if (videoIndex == 3) {
            return "https://files.standards-vendor.example/assets/videos/Sample-ReportCard.mp4";
        } else if (videoIndex == 4) {
            return "https://files.standards-vendor.example/assets/videos/plc-video832x464.m4v";
        }
        return null;
    }
}
