/*
 * Deserializes VegaMediaObject values. It maps JSON null to null and hands every other element to
 * a plain Gson instance.
 */
package vn.com.mimenix.projectbase.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.model.VegaMediaObject;

public class VegaDeserializer implements JsonDeserializer<VegaMediaObject>{
	
	private JSONConverter jsonConverter;
	
	public VegaDeserializer(JSONConverter jsonConverter) {
		this.jsonConverter = jsonConverter;
	}

	@Override
	public VegaMediaObject deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		if (json.isJsonNull()) {
			return null;
		}

		json.isJsonObject();
		// The new Gson has none of the builder's adapters, so this call does not run back into
		// this deserializer for the top-level value. Nested fields use Gson's default reflective
		// mapping.
		return new Gson().fromJson(json, typeOfT);
	}
	
}
