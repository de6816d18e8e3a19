package vn.com.mimenix.cliptvsdk.util;

import java.util.HashMap;

/**
 * Process-wide singleton for handing objects between components. An entry stays until getObject
 * takes it.
 */
public class TransferData {

	private static volatile TransferData instant;

	public static TransferData getInstant() {
		if (instant == null) {
			synchronized (TransferData.class) {
				if (instant == null) {
					instant = new TransferData();
				}
			}
		}
		return instant;
	}

	private HashMap<String, Object> objectTransport;
	
	private TransferData(){
		objectTransport = new HashMap<String, Object>();
	}
	
	/**
	 * A second put under the same key replaces an object that has not been taken yet.
	 */
	public void putObject(String key, Object data) {
		objectTransport.put(key, data);
	}

	// Returns the stored object and removes it, so each object is handed over once
	public Object getObject(String key){
		// Returns null when the key was never put or has already been taken.
		return objectTransport.remove(key);
	}
	
}
