/*
 * Supplies the JSONConverter hooks. Every JSON object maps to VegaObject, and the Gson builder
 * decodes VegaMediaObject values through VegaDeserializer.
 */
package vn.com.mimenix.projectbase.util.gson;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;

public class VegaBaseJsonConverter extends JSONConverter {

	@Override
	public Class getTypeClass(JSONObject jsonObject) {
		// Ignores the input and always returns VegaObject.
		return VegaObject.class;
	}

	@Override
	public GsonBuilder getGsonBuilder() {
		GsonBuilder gsonBulder = new GsonBuilder();
		// Passes this converter into the deserializer, and each call builds a new builder.
		gsonBulder.registerTypeAdapter(VegaMediaObject.class, new VegaDeserializer(this));
		return gsonBulder;
	}
}
