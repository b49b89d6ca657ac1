package com.pelvinex.core.deskbox.misc;

/**
 * How a camera app was found: SINGLE answers the image-capture request, STILL the still-camera
 * one.
 */
enum CameraLoader$CameraType {
    SINGLE,
    STILL
}
