/*
 * Extracts a zip archive from the app's assets into a directory, on a new thread (unzip) or on the
 * caller's thread (unZip2). With ovr false, entries whose target already exists are skipped; with
 * true, files are written again.
 */
package com.game.Other;

import android.content.Context;

import com.velrizo.smsones.EntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipAssets {

	/**
	 * Returns at once and gives no completion signal.
	 */
	public static void unzip(final String name, final String dir,final boolean ovr){
		new Thread(){
		public void run(){
			try {
				unZip2(name,dir,ovr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}.start();
	}
	
	/**
	 * Directories are made with mkdir, one level only, so the archive must list a directory before
	 * its contents; otherwise createNewFile throws. Any exception is printed and stops the
	 * remaining entries.
	 */
	public static void unZip2(String name, String dir,boolean ovr) {  
	        try {  
			Context context= EntryActivity.getInstance();
	        	
			File f = new File(dir);
			if(!f.exists())
			    f.mkdirs();
	            try (InputStream is = context.getAssets().open(name);  
	                ZipInputStream zis = new ZipInputStream(is)) {  
	                
	            ZipEntry ze = zis.getNextEntry();  
	            byte[] buffer = new byte[0x100000];  
	            int count;  
	            while (null != ze) {  
	                if (ze.isDirectory()) {  
	                    File file = new File(dir + File.separator  
	                            + ze.getName());  
	                    if(ovr || !file.exists())
	                            file.mkdir();  
	                } else {  
	                    File file = new File(dir + File.separator  
	                            + ze.getName());   
	                    
	                    if(ovr || !file.exists()){
	                    file.createNewFile();  
	                    try (FileOutputStream fos = new FileOutputStream(file)) {  
	                    while (0 < (count = zis.read(buffer))) {  
	                            fos.write(buffer, 0, count);  
	                    }  
	                    }  
	                    }
	                }
	                ze = zis.getNextEntry();  
			}  
	            }  
	        } catch (Exception e) {  
	                e.printStackTrace();  
	        }  
	}  
}
