// Stand-in for Minecraft's tag entry: an item id or a #tag, required unless marked otherwise.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

public class class_3497 {
	public final class_2960 field_15584;
	public final boolean field_39267;
	public final boolean field_39268;

	private class_3497(class_2960 id, boolean tag, boolean required) {
		this.field_15584 = id;
		this.field_39267 = tag;
		this.field_39268 = required;
	}

	public static class_3497 method_43937(class_2960 id) {
		return new class_3497(id, false, true);
	}

	public static class_3497 method_43942(class_2960 id) {
		return new class_3497(id, false, false);
	}

	// A value of a tag file: "id", "#tag" or {"id": ..., "required": false}.
	public static class_3497 read(JsonElement value) {
		JsonObject object = value.isJsonObject() ? value.getAsJsonObject() : null;
		String id = object == null ? value.getAsString() : object.get("id").getAsString();
		boolean tag = id.startsWith("#");
		return new class_3497(new class_2960(tag ? id.substring(1) : id), tag, object == null || !object.has("required") || object.get("required").getAsBoolean());
	}

	// Adds what the entry stands for; false when it is required and unknown.
	public <T> boolean resolve(class_7474<T> getter, Collection<T> values) {
		Collection<T> found = getter.get(field_15584, field_39267);
		if (found != null) values.addAll(found);
		return found != null || !field_39268;
	}

	@Override
	public String toString() {
		return (field_39267 ? "#" : "") + field_15584 + (field_39268 ? "" : "?");
	}

	public interface class_7474<T> {
		Collection<T> get(class_2960 id, boolean tag);
	}
}
