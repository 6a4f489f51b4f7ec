package com.game.Engine;

import java.nio.charset.StandardCharsets;

public class CUtility {
	public static class Base64 {
		/**
		 * A billing attribute holds Base64 fields separated by ','. Each field is decoded as UTF-8.
		 */
		public static String[] Decode(String data) {
			String[] fields = data.split(",");
			String[] result = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				byte[] bytes = android.util.Base64.decode(fields[i], android.util.Base64.DEFAULT);
				result[i] = new String(bytes, StandardCharsets.UTF_8);
			}
			return result;
		}
	}
}
