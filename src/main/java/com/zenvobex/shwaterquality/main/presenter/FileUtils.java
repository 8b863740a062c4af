package com.zenvobex.shwaterquality.main.presenter;

import android.content.res.Resources;
import android.util.Log;

import com.zenvobex.shwaterquality.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * copy file from resource or stream to a destination file
 *
 */
class FileUtils {

	/**
	 * Log tag shared by every method here; it is a plain string and is not tied to this class's
	 * package.
	 */
	public static String TAG = "com.zenvobex.mobile.android.app.database.CheckAndTransportDBFile.FileUtils";

	/**
	 * load file from resources raw; always copies R.raw.custom_config_roadcolor
	 * @param dbraw    unused
	 * @param desFile  destination file to save
	 * @param resource project resource
	 */
	public static void loadDbFile(int dbraw, File desFile, Resources resource,
			String dbName) {

		// Errors are logged, both streams are closed in any case, and a partly written desFile is
		// deleted, so readers that check it exists do not use a broken copy.
		// Always reads this fixed raw resource; dbraw and dbName play no part in what gets
		// copied.
		try (InputStream inputstream = resource.openRawResource(R.raw.custom_config_roadcolor);
			FileOutputStream fileoutputstream = new FileOutputStream(desFile)) { // save the transported stream to the destination file
			byte[] buffer = new byte[1024];
			int count = 0;			

			// read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
			// never returns 0.
			while((count = inputstream.read(buffer)) > 0){ // transport read data to fileoutputstream
			          fileoutputstream.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
			desFile.delete();
		}
		
	}

	/**
	 * input to destination file
	 * @param inputStream
	 * @param destFile
	 */
	public static void moveFile(InputStream inputStream, File destFile) {
		// If the destination cannot be opened, inputStream is left open and stays the caller's to
		// close.
		FileOutputStream fileoutputstream = null;
		try {
			fileoutputstream = new FileOutputStream(destFile);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
			return;
		}
		// From here on the stream overload owns and closes both streams.
		moveFile(inputStream, fileoutputstream);
	}

    /**
     * input to output file
     * @param inputStream
     * @param outputStream output can be an instance of FileOutputStream
     */
	public static void moveFile(InputStream inputStream, OutputStream outputStream){		
		// Copies in 1 KB chunks until end of stream, then closes both streams in finally, so
		// callers must not use either stream afterwards.
		try {

			byte[] buffer = new byte[1024];
			int count = 0;

			while((count = inputStream.read(buffer)) > 0){
				outputStream.write(buffer, 0, count);
			}

		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				outputStream.close();							
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
