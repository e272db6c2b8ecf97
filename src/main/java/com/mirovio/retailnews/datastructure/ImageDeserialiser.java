/*
 * Lets Gson build a PostDetailDataAttachmentObj whose "images" value may be either a single object
 * or an array. Either shape is read into the images list, and the attachment's url is copied
 * across, with "nourl" put in its place when the url is missing or cannot be read.
 */
package com.mirovio.retailnews.datastructure;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

public class ImageDeserialiser implements JsonDeserializer<PostDetailDataAttachmentObj> {

		// "images" may arrive either as a single object or as an array
		@Override
		public PostDetailDataAttachmentObj deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
		throws JsonParseException {

			PostDetailDataAttachmentObj r = null;
			// json must be an object; otherwise getAsJsonObject throws here, outside the try, and
			// the error reaches Gson.
			JsonObject jsonObject = json.getAsJsonObject();

			// When "images" is absent, get returns null and the check below throws; the outer
			// catch then returns an empty attachment with url "nourl".
			JsonElement imagesField = json.getAsJsonObject().get("images");



			try {
				// A JSON null or a primitive such as a string leaves r null, so null is returned
				// for that attachment.
				if (!imagesField.isJsonNull()&&!imagesField.isJsonPrimitive()){
				if (imagesField.isJsonObject()) {
					r= new PostDetailDataAttachmentObj();

					// A single image object becomes a one-element list.
					r.images.add((PostDetailDataAttachmentImageObj) context.deserialize(imagesField, PostDetailDataAttachmentImageObj.class));
					try {
						// A missing url makes get return null, so the call throws; a JSON null url
						// makes getAsString throw; both cases end in "nourl".
						if (jsonObject.get("url").getAsString()!=null ) {
							r.url=jsonObject.get("url").getAsString();
						}
						else{
							r.url="nourl";
						}
					} catch (Exception ex) {
						r.url="nourl";
					}
				} else if (imagesField.isJsonArray()) {
					// The TypeToken keeps the element type, so Gson builds image objects rather
					// than generic maps.
					Type listOfImageType = new TypeToken<List<PostDetailDataAttachmentImageObj>>(){}.getType();
					r= new PostDetailDataAttachmentObj();
					r.images.addAll((Collection<? extends PostDetailDataAttachmentImageObj>) context.deserialize(imagesField, listOfImageType));
					try {
						if (jsonObject.get("url").getAsString()!=null) {
							r.url=jsonObject.get("url").getAsString();
						}
						else{
							r.url="nourl";
						}
					} catch (Exception ex) {
						r.url="nourl";
					}
				}
				}
			} catch (Exception ex) {
				// Any failure, including an element that cannot be read as an image, discards
				// partial results and yields an empty attachment.
				r= new PostDetailDataAttachmentObj();
				r.url="nourl";
			}

			return r;
		}
	}
