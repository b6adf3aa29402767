/*
 * Reads an app version reply into a Version, copying each string field of the "profile" object
 * only when present. A reply without "profile" returns the Version kept from the previous call on
 * this instance, or null the first time.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Version;

import org.json.JSONObject;

public class VersionParser extends AbstractEntityParser {
	/**
	 * Reused across calls and reassigned only when a profile is found.
	 */
	private Version version;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseVersion(jsonObject);
	}

	public Version parseVersion(JSONObject jsonObject) {
		try {
			if (jsonObject.has("profile")) {
				version = new Version();
				// A "profile" that is not an object makes the cast throw; the catch prints it and
				// the new, still empty Version is returned.
				JSONObject profile = (JSONObject) jsonObject.get("profile");

				if (profile.has("id")) {
					version.setId(profile.getString("id"));
				}
				if (profile.has("new_features")) {
					version.setNewFeatures(profile.getString("new_features"));
				}
				
				if (profile.has("platform")) {
					version.setPlatform(profile.getString("platform"));
				}
				if (profile.has("download_url")) {
					version.setDownloadUrl(profile.getString("download_url"));
				}
				if (profile.has("name")) {
					version.setName(profile.getString("name"));
				}
				if (profile.has("identifier")) {
					version.setIdentifier(profile.getString("identifier"));
				}
				if (profile.has("modified_at")) {
					version.setModifiedAt(profile.getString("modified_at"));
				}
				if (profile.has("version")) {
					version.setVersion(profile.getString("version"));
				}
				if (profile.has("must_update")) {
					version.setMustUpdate(profile.getString("must_update"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fields copied before an exception remain on the returned Version.
		return version;
	}
}
