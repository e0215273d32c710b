/*
 * Declares an empty class with no fields or methods.
 */
package com.welrivik.xdenvision.fileupdate.util;

public class GalleryUtil {

}
