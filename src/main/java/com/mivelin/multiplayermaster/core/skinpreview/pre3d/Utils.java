/*
 * Static helpers for the 3D preview: a degree-to-radian factor, splitting a quad into two triangle
 * faces of an Object3d, and packing three or four floats into direct native-order buffers. It also
 * decodes bitmaps from a file path, a stream or a raw resource, and checks whether an image file
 * is 64 by 64 or 64 by 32 pixels.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Object3d;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Utils 
{

    /**
     * Radians per degree: multiplying an angle in degrees by it converts it, e.g. 90 * DEG is
     * about 1.5708.
     */
    public static final float DEG = 0.017453292f;

    // Build bitmap without scaling
    public static Bitmap makeBitmapFromResourceId(int resourceId)
    {   
       return makeBitmapFromResourceId(AppContext.getApplication(),resourceId);
    }
    
    private static final int BYTES_PER_FLOAT = 4;
    
    /**
     * Both triangles share the upRight-downLeft diagonal and list their corners in the same
     * turning order. The indices are cast to short, so they must fit in the short range.
     */
    public static void addQuad(Object3d o, int upRight, int downRight, int downLeft, int upLeft)
    {
    	// Triangle 1
    	o.faces().add((short) upRight, (short) downLeft, (short) downRight);
		
		// Triangle 2 
    	o.faces().add((short) upRight, (short) upLeft, (short) downLeft);
    }

    /**
     * Writes a, b, c into a 12-byte buffer (3 floats of 4 bytes each), then rewinds its position
     * to 0 so readers see all three values from the start.
     */
    public static FloatBuffer makeFloatBuffer3(float a, float b, float c) 
    {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(3 * BYTES_PER_FLOAT);
		// A direct buffer in the platform's native byte order lets native code read the floats
		// without copying or byte swapping.
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        floatBuffer.put(a);
        floatBuffer.put(b);
        floatBuffer.put(c);  
        
        ((Buffer) floatBuffer).position(0);
        
		return floatBuffer;
	}
    
    public static FloatBuffer makeFloatBuffer4(float a, float b, float c, float d)
    {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * BYTES_PER_FLOAT);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        floatBuffer.put(a);
        floatBuffer.put(b);
        floatBuffer.put(c);  
        floatBuffer.put(d);
        
        ((Buffer) floatBuffer).position(0);
        
		return floatBuffer;
	}
    
    public static Bitmap makeBitmapFromPath(String resourcePath) {  
    	Bitmap bitmap = BitmapFactory.decodeFile(resourcePath);
    	return bitmap;
    }  
    
    public static Bitmap makeBitmapFromPath(String resourcePath, int spaceSizeDp) {  
	   	 Bitmap bitmap = null;
    	 InputStream is = null;
	     try {
	    	 // Decoding errors are printed and leave bitmap null, so callers get null on failure.
	    	 bitmap = BitmapFactory.decodeFile(resourcePath);
	     } 
	     catch (Exception e) {  
	        e.printStackTrace();
	     }
	     finally 
	     {
	    	 try {
	    		 if (is!=null) is.close();
			 } catch (IOException e) {
				e.printStackTrace();
			 }
	     }
	     return bitmap;
    }  
    
    /**
     * Closes the given stream before returning, even when decoding fails, so callers must not
     * reuse it.
     */
    public static Bitmap makeBitmapFromPath(InputStream is, int spaceSizeDp) {  
    	Bitmap bitmap = null;
	     try {
	        bitmap = BitmapFactory.decodeStream(is);
	     } 
	     catch (Exception e) {  
	        e.printStackTrace();
	     }
	     finally 
	     {
	    	 try {
	    		 if (is!=null) is.close();
			 } catch (IOException e) {
				e.printStackTrace();
			 }
	     }
	     return bitmap;
    }  

    public static Bitmap makeBitmapFromResourceId(Context context, int resourceId) {   
		Resources r = context.getResources();  
		InputStream is = r.openRawResource(resourceId);  
		Bitmap bitmap;  
		try {  
		   bitmap = BitmapFactory.decodeStream(is);  
		} finally {  
		  try {  
		        is.close();  
		   } catch(IOException e) {  
		         // Ignore.  
		   }  
		}  
		return bitmap;  
    }

    /**
     * Reads only the image bounds, not the pixels, and accepts width 64 with height 64 or 32. For
     * example, 64x32 gives true and 128x128 gives false, while an unreadable file reports width -1
     * and also gives false.
     */
    public static boolean checkSkin(String path)
	{
		if(!TextUtils.isEmpty(path)){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path,options);
			if(options.outWidth == 64 && (options.outHeight == 64 || options.outHeight == 32)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}
