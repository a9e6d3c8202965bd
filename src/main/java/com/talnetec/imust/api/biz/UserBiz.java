/*
 * Sends one HTTP request per call to the server_base string plus a path, and turns the JSON answer
 * into the asked type with Gson. detail, modify and updateFace differ only in path, body and
 * answer type. Any IOException becomes a ZYException carrying its toString. An answer with status
 * 400 or more becomes a BizFailure with the answer's message.
 */
package com.talnetec.imust.api.biz;

import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.ZYException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnetec.imust.App;
import com.talnetec.imust.R;
import com.talnetec.imust.model.User;
import com.talnetec.imust.model.UserDetail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

// The server's user calls. Answers are JSON; an error answer is {"message": ...}.
public class UserBiz {

	public static UserDetail detail() throws ZYException {
		return request("user/detail", null, UserDetail.class);
	}

	public static void modify(User user) throws ZYException {
		request("user/modify", user, User.class);
	}

	// Returns the face URL that the server gives the picture.
	public static String updateFace(File file) throws ZYException {
		return request("user/face", file, String.class);
	}

	// GET without a body; else POSTs the file, or the object as JSON.
	private static <T> T request(String path, Object body, Class<T> type) throws ZYException {
		String answer;
		int status;
		try {
			// The path is appended with no separator, so server_base has to end with a slash.
			HttpURLConnection conn = (HttpURLConnection) new URL(
					App.getAppContext().getString(R.string.server_base) + path).openConnection();
			if (body != null) {
				// Turning on output makes HttpURLConnection send a POST instead of a GET.
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body instanceof File ? Files.readAllBytes(((File) body).toPath())
						: new Gson().toJson(body).getBytes("UTF-8"));
				out.close();
			}
			status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			answer = new String(in.readAllBytes(), "UTF-8");
			in.close();
		} catch (IOException e) {
			throw new ZYException(e.toString());
		}
		if (status >= 400) {
			throw new BizFailure(new Gson().fromJson(answer, JsonObject.class).get("message").getAsString());
		}
		// For updateFace the answer body has to be a JSON string, since it is parsed as String.
		return new Gson().fromJson(answer, type);
	}
}
