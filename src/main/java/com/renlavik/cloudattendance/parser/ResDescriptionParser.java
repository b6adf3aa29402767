/*
 * Reads a resource description from an XML stream with a pull parser, walking events until the end
 * of the document. A "VCOM" start tag creates the ResDescription, and afterwards each known tag's
 * text is copied into its matching field. Inside "bodLists", each "bodList" start creates a
 * VcomResourse that its file tags fill, and its end tag appends it to the list. The stream is
 * closed in every case; errors are logged, and whatever was built so far is returned. The JSON
 * entry point returns null.
 */
package com.renlavik.cloudattendance.parser;

import android.util.Xml;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.ResDescription;
import com.renlavik.cloudattendance.entity.VcomResourse;
import com.renlavik.cloudattendance.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ResDescriptionParser extends AbstractEntityParser {
	@Override
	public ApplicationEntity parseStream(InputStream input) {
		return parseXml(input);
	}

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseJson(jsonObject);
	}

	/**
	 * XML解析
	 */
	public ResDescription parseXml(InputStream inputStream) {
		// Stays null if no "VCOM" tag appears, and the caller receives that null.
		ResDescription resDescription = null;

		// The resource being filled: set by a "bodList" start tag and cleared after its end tag
		// adds it.
		VcomResourse vcomResourse = null;

		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		try {
			Logger.logInfo("xml解析开始");
			parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text and document events; it is only compared in the start
				// and end tag cases.
				String tagName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Names match ignoring case. Until this tag appears, the empty branch for
					// resDescription == null swallows every other tag, so no field write meets a
					// null description.
					if (tagName.equalsIgnoreCase("VCOM")) {
						resDescription = new ResDescription();
					} else if (resDescription == null) {
					} else if (tagName.equalsIgnoreCase("errorCode")) {

					} else if (tagName.equalsIgnoreCase("errorMessage")) {

					}
					// 资源信息
					else if (tagName.equalsIgnoreCase("RCode")) {
						// nextText reads the element's text and stops on its end tag, so leaf
						// elements never reach the END_TAG case below.
						resDescription.RCode = parser.nextText();

						// description本身信息
					} else if (tagName.equalsIgnoreCase("RTitle")) {
						resDescription.RTitle = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RKsId")) {
						resDescription.RKsId = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RDesc")) {
						resDescription.RDesc = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RAuthor")) {
						resDescription.RAuthor = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RPublisher")) {
						resDescription.RPublisher = parser.nextText();
					} else if (tagName.equalsIgnoreCase("jiangShiName")) {
						resDescription.jiangShiName = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RTypecode")) {
						resDescription.RTypecode = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RFormatMark")) {
						resDescription.RFormatMark = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RSize")) {
						resDescription.RSize = parser.nextText();
					} else if (tagName.equalsIgnoreCase("RCreatedate")) {
						resDescription.RCreatedate = parser.nextText();

						// 资源的其他信息
					} else if (tagName.equalsIgnoreCase("imagePic")) {
						resDescription.imagePic = parser.nextText();
					} else if (tagName.equalsIgnoreCase("feiType")) {
						resDescription.feiType = parser.nextText();
					} else if (tagName.equalsIgnoreCase("feiNumber")) {
						resDescription.feiNumber = parser.nextText();
					} else if (tagName.equalsIgnoreCase("downNumber")) {
						resDescription.downNumber = parser.nextText();
					} else if (tagName.equalsIgnoreCase("houseNumber")) {
						resDescription.houseNumber = parser.nextText();
					} else if (tagName.equalsIgnoreCase("recommendNumber")) {
						resDescription.recommendNumber = parser.nextText();
					} else if (tagName.equalsIgnoreCase("rsflag")) {
						resDescription.rsflag = parser.nextText();
					} else if (tagName.equalsIgnoreCase("lianXi")) {
						resDescription.lianXi = parser.nextText();
					} else if (tagName.equalsIgnoreCase("jiangYi")) {
						resDescription.jiangYi = parser.nextText();

						// 部分资源信息
					} else if (tagName.equalsIgnoreCase("bodLists")) {
						// A new list per "bodLists"; without it, "bodList" end tags add nothing.
						resDescription.res_list = new ArrayList<VcomResourse>();
					} else if (tagName.equalsIgnoreCase("bodList")) {
						vcomResourse = new VcomResourse();
					} else if (tagName.equalsIgnoreCase("file_id")) {
						// Needs a "bodList" start first. A file tag outside one finds vcomResourse
						// null, throws, and parsing stops with the fields read so far.
						vcomResourse.file_id = parser.nextText();
					} else if (tagName.equalsIgnoreCase("file_name")) {
						vcomResourse.file_name = parser.nextText();
					} else if (tagName.equalsIgnoreCase("file_type")) {
						vcomResourse.file_type = parser.nextText();
					} else if (tagName.equalsIgnoreCase("start_time")) {
						vcomResourse.start_time = parser.nextText();
					} else if (tagName.equalsIgnoreCase("end_time")) {
						vcomResourse.end_time = parser.nextText();
					} else if (tagName.equalsIgnoreCase("path")) {
						vcomResourse.path = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// A finished resource is kept only once its list exists. Otherwise it is
					// dropped when the next "bodList" start replaces it.
					if (tagName.equalsIgnoreCase("bodList")
							&& resDescription.res_list != null) {
						resDescription.res_list.add(vcomResourse);
						vcomResourse = null;
					}
					break;
				}
				// Moves to the next event; after a nextText call this steps past the element's end
				// tag.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("xml解析出错");
		} finally {
			try {
				// Closed in finally, so the stream is released on success and on failure alike; a
				// close error is only logged.
				inputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
				Logger.logError("xml解析出错");
			}
		}
		Logger.logInfo("xml解析完毕");

		return resDescription;
	}

	public ResDescription parseJson(JSONObject qrcodeObject) {
		// JSON replies yield no description, so parse(JSONObject) always returns null.
		return null;
	}
}
