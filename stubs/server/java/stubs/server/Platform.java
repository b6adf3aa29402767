/*
 * Server stand-in (stubs/): stands in for the school platform's state and request handling -- accounts,
 * domains and areas, contacts and groups, chat/notice/homework messages with read and signed marks,
 * templates, school numbers and follows, the class circle, favorites, versions, ads, billing, SSO and the
 * register flow. All in memory, seeded from seed.json; what one request stores the next one reads.
 * Paths are those of src/main/res/values/urls.xml and api2.ApiClient. Replies: an entity is sent bare
 * (the app's Gson/entity parsers refuse bodies carrying "status"/"error"), a plain outcome as
 * {"status":{code,message}}, a refusal as {"error":{code,message}, "status":{code "0"}}.
 */
package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public final class Platform {
	private static final Set<String> paid = ConcurrentHashMap.newKeySet();
	private static final String JSON = "application/json;charset=UTF-8";
	private static final String[] PROFILE = {"nick_name", "sex", "header_image_url", "mobile", "sign", "relation_account", "area_id", "post", "school_id"};

	PushServer push;
	private final Map<String, Object> seed;
	private final List<Map<String, Object>> users, groups, domains, areas, schools, templates, schoolNos, snMessages,
			publicMessages, topics, favorites, resources, snCards, registers = new ArrayList<>(), messages = new ArrayList<>();
	private final Map<String, Set<String>> friends = new LinkedHashMap<>(), follows = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new LinkedHashMap<>(), tokens = new LinkedHashMap<>();
	private final Map<String, byte[]> files = new LinkedHashMap<>();
	private final Random random = new Random();
	private int seq = 1000;
	private volatile String lastSmsCode;

	Platform(String seedText) {
		seed = (Map<String, Object>) Json.parse(seedText);
		users = list("users");
		groups = list("groups");
		domains = list("domains");
		areas = list("areas");
		schools = list("schools");
		templates = list("templates");
		schoolNos = list("school_numbers");
		snMessages = list("school_number_messages");
		publicMessages = list("public_messages");
		topics = list("topics");
		favorites = list("favorites");
		resources = list("resources");
		snCards = list("sn_cards");
		for (Map<String, Object> u : users) fill(u);
		for (Object pair : (List<Object>) seed.getOrDefault("friends", List.of())) befriend(ids(pair).get(0), ids(pair).get(1));
		for (Map<String, Object> x : snMessages) x.put("message_id", ++seq);
		for (Map<String, Object> x : publicMessages) x.put("message_id", ++seq);
		for (Map<String, Object> t : topics) {
			t.put("id", String.valueOf(++seq));
			t.putIfAbsent("createtime", stamp());
			t.put("truename", s(user(s(t, "username")), "real_name"));
			t.putIfAbsent("classidList", new ArrayList<>(List.of(s(t, "classid"))));
			for (String k : new String[] {"cattList", "commList", "plList"}) t.putIfAbsent(k, new ArrayList<>());
		}
		for (Map<String, Object> f : list("files")) files.put(s(f, "path"), f.containsKey("file") ? read(s(f, "file")) : s(f, "text").getBytes(StandardCharsets.UTF_8));
	}

	static void setPaid(String userName, boolean on) {
		if (on) paid.add(userName);
		else paid.remove(userName);
	}

	// ---------------------------------------------------------------- helpers

	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) seed.computeIfAbsent(key, k -> new ArrayList<>());
	}

	private static Map<String, Object> fill(Map<String, Object> u) {
		for (String k : PROFILE) u.putIfAbsent(k, "");
		u.putIfAbsent("verify_when_follow", "0");
		u.putIfAbsent("permission_level", "1");
		u.putIfAbsent("flag_of_updating", "0");
		return u;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	/** A seeded file's bytes (placeholder pictures), by its path from the project root. */
	private static byte[] read(String file) {
		try {
			return Files.readAllBytes(Paths.get(file));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A topic's createtime: the class circle's compact form, which the app converts for display. */
	private static String stamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static long num(String v) {
		try {
			return v == null ? 0 : Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String hash(String alg, String v) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance(alg).digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Comma lists or JSON arrays of ids. */
	private static List<String> ids(Object v) {
		List<String> out = new ArrayList<>();
		if (v instanceof String && ((String) v).trim().startsWith("[")) v = Json.tryParse((String) v);
		if (v instanceof List) for (Object o : (List<Object>) v) out.add(String.valueOf(o));
		else if (v != null) for (String x : String.valueOf(v).split("[,;\\s]+")) if (!x.isEmpty()) out.add(x);
		return out;
	}

	Map<String, Object> user(String key) {
		if (key == null) return null;
		for (Map<String, Object> u : users) if (key.equals(u.get("id")) || key.equalsIgnoreCase(s(u, "name"))) return u;
		for (Map<String, Object> u : users) if (key.equals(u.get("mobile"))) return u;
		return null;
	}

	/** The caller: register name (signed calls), user id (unsigned ones) or the class-circle "ut" cookie. */
	private Map<String, Object> me(StubServer.Req r) {
		Map<String, Object> u = user(r.p("user_name", "userName", "username", "inputname"));
		if (u == null) u = user(r.p("user_id", "userId", "userid"));
		if (u == null && r.cookie != null)
			for (Map.Entry<String, String> t : tokens.entrySet()) if (r.cookie.contains(t.getKey())) u = user(t.getValue());
		return u;
	}

	private static boolean pwOk(Map<String, Object> u, String given) {
		String pw = s(u, "password");
		return given != null && (given.equals(pw) || given.equalsIgnoreCase(hash("MD5", pw)) || given.equalsIgnoreCase(hash("MD5", hash("MD5", pw))));
	}

	static Map<String, Object> prof(Map<String, Object> u) {
		Map<String, Object> p = new LinkedHashMap<>(u);
		p.remove("password");
		return p;
	}

	private static List<Object> profs(Iterable<Map<String, Object>> us) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> u : us) l.add(prof(u));
		return l;
	}

	private static Map<String, Object> status(String msg) {
		return m("status", m("code", "1", "message", msg));
	}

	static Map<String, Object> fail(String msg) {
		return m("error", m("code", "1", "message", msg), "status", m("code", "0", "message", msg), "success", false, "text", msg);
	}

	/** The register flow's reply: the app reads it with StatusParser, so success is a status body and a
	 *  refusal an error body (a body without "status" reaches the app's error listener with its message). */
	private static Map<String, Object> code(boolean ok, String msg) {
		return ok ? status(msg) : m("error", m("code", "1", "message", msg));
	}

	/** The class circle's BJQCodeMsg. */
	private static Map<String, Object> done(String text, Object msgId) {
		return m("success", true, "text", text, "msgId", msgId);
	}

	private static Object[] json(Object o) {
		return new Object[] {200, JSON, Json.str(o)};
	}

	private static Object[] html(String title, String body) {
		return new Object[] {200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>"};
	}

	private static String li(Object v) {
		return "<li>" + esc(v) + "</li>";
	}

	private static String esc(Object v) {
		return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
		for (Map<String, Object> x : l) if (value != null && value.equals(s(x, key))) return x;
		return null;
	}

	private List<String> members(Map<String, Object> g) {
		return (List<String>) (Object) g.computeIfAbsent("members", k -> new ArrayList<>());
	}

	private List<Map<String, Object>> groupsOf(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> g : groups) if (members(g).contains(s(u, "id"))) l.add(g);
		return l;
	}

	private List<Object> groupsOut(List<Map<String, Object>> gs) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> g : gs) {
			Map<String, Object> o = new LinkedHashMap<>(g);
			List<Map<String, Object>> ms = new ArrayList<>();
			for (String id : members(g)) if (user(id) != null) ms.add(user(id));
			List<Object> ps = profs(ms);
			// a class group (GG) lists its parents as class members, user_type 1, the type the app reads them by
			if ("GG".equals(s(g, "group_type"))) for (Object p : ps) ((Map<String, Object>) p).replace("user_type", "2", "1");
			o.put("members", ps);
			o.put("members_count", String.valueOf(ms.size()));
			for (String k : new String[] {"set_name", "header_image_url", "class_id", "grade_id", "school_id", "creator_id", "created_at"}) o.putIfAbsent(k, "");
			o.putIfAbsent("save", "1");
			l.add(o);
		}
		return l;
	}

	private Set<String> friendIds(String id) {
		return friends.computeIfAbsent(id, k -> new LinkedHashSet<>());
	}

	private void befriend(String a, String b) {
		friendIds(a).add(b);
		friendIds(b).add(a);
	}

	private List<Map<String, Object>> usersOf(Iterable<String> ids) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (String id : ids) if (user(id) != null) l.add(user(id));
		return l;
	}

	/** Everyone who shares a group with the user, plus the user's friends. */
	private List<Map<String, Object>> contacts(Map<String, Object> u) {
		Set<String> ids = new LinkedHashSet<>(friendIds(s(u, "id")));
		for (Map<String, Object> g : groupsOf(u)) ids.addAll(members(g));
		ids.remove(s(u, "id"));
		return usersOf(ids);
	}

	private void changed(List<String> ids) {
		for (Map<String, Object> u : usersOf(ids)) u.put("flag_of_updating", "1");
	}

	private String store(String dir, Object[] file) {
		String name = String.valueOf(file[0]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "/cache/" + dir + "/" + (++seq) + "_" + name;
		files.put(path, (byte[]) file[1]);
		return path;
	}

	/** Push event code for a stored message: the app's dispatcher syncs group codes 106-111/125 as groups, the rest as p2p. */
	private static String pushCode(boolean group, long t) {
		if (group) return t >= 6 && t <= 11 ? String.valueOf(100 + t) : t == 5 ? "125" : "109";
		return t >= 1 && t <= 4 || t == 13 || t == 18 ? String.valueOf(100 + t) : "141";
	}

	/** Finds the user a push login frame names, looking through its values (ids before mobiles). */
	synchronized Map<String, Object> pushUser(Map<String, Object> frame) {
		List<String> vals = new ArrayList<>();
		collect(frame, vals, 0);
		for (String v : vals) if (user(v) != null && !v.equals(s(user(v), "mobile"))) return user(v);
		return null;
	}

	private static void collect(Object o, List<String> into, int depth) {
		if (depth > 4 || o == null) return;
		Object j = o instanceof String ? Json.tryParse((String) o) : o;
		if (j instanceof Map) for (Object v : ((Map<String, Object>) j).values()) collect(v, into, depth + 1);
		else if (j instanceof List) for (Object v : (List<Object>) j) collect(v, into, depth + 1);
		else into.add(String.valueOf(o));
	}

	// ---------------------------------------------------------------- dispatch

	synchronized Object[] handle(StubServer.Req r) {
		String path = r.path.startsWith("/publish/") ? r.path.substring(8) : r.path;
		String img = path.equals("/comments.photo") ? "/" + r.p("img") : path;
		byte[] file = files.getOrDefault(img, files.get(img.replaceFirst("^//", "/")));
		if (file != null) return new Object[] {200, "application/octet-stream", file};
		Object[] out = pages(path, r);
		if (out == null) out = account(path, r);
		if (out == null && path.matches("/(addressbook|group)/.*")) out = contacts(path, r);
		if (out == null && path.matches("/(message|publicNo)/.*")) out = messages(path, r);
		if (out == null && path.startsWith("/schoolNo/")) out = schoolNo(path, r);
		if (out == null && path.startsWith("/bjq/")) out = bjq(path, r);
		if (out == null && path.startsWith("/register/")) out = register(path, r);
		if (out == null) out = others(path, r);
		return out != null ? out : new Object[] {404, "text/plain", "no such path: " + r.path};
	}

	// ---------------------------------------------------------------- account, domains, SSO, billing

	private Object[] account(String path, StubServer.Req r) {
		Map<String, Object> me = me(r);
		switch (path) {
			case "/domain/getDomainList":
				return json(domains);
			case "/user/login":
			case "/user/loginForUxin":
				if (me == null || !pwOk(me, r.p("user_password"))) return json(fail("用户名或密码错误"));
				me.putIfAbsent("_first_login", now().substring(0, 10));
				return json(m("profile", prof(me)));
			case "/user/hasRelationAccount": {
				String mobile = me == null ? String.valueOf(r.p("mobile")) : s(me, "mobile");
				List<Map<String, Object>> found = new ArrayList<>();
				for (Map<String, Object> u : users) if (u == me || mobile.equals(u.get("mobile"))) found.add(u);
				return json(found.isEmpty() ? fail("账号不存在") : m("profile", prof(found.get(0)), "data", profs(found)));
			}
			case "/sso/interface/login.jsp":
				return sso(r);
			default:
				if (!path.startsWith("/user/")) return null;
		}
		if (me == null) return json(fail("用户不存在"));
		switch (path) {
			case "/user/modifyProfile":
				for (String k : new String[] {"real_name", "nick_name", "sign", "verify_when_follow", "sex", "post"})
					if (r.params.containsKey(k)) me.put(k, r.params.get(k));
				return json(m("profile", prof(me)));
			case "/user/setHeaderImage":
				if (r.files.isEmpty()) return json(fail("没有图片"));
				me.put("header_image_url", store("header", r.files.values().iterator().next()));
				return json(m("profile", prof(me)));
			case "/user/profile":
			case "/user/getOtherUserProfile": {
				Map<String, Object> t = user(r.p("friend_id", "other_user_id"));
				return json(t == null ? fail("用户不存在") : m("profile", prof(t)));
			}
			case "/user/getAllUserProfile":
				return json(m("users_profile", profs(contacts(me))));
			case "/user/queryBuyState": {
				boolean on = paid.contains(s(me, "name"));
				me.putIfAbsent("_first_login", now().substring(0, 10));
				Map<String, Object> st = m("username", me.get("name"), "realname", me.get("real_name"), "usertype", me.get("user_type"), "currentDate",
						now().substring(0, 10), "firstLoginDate", me.get("_first_login"), "freeEndDate", me.get("_first_login"), "isInFreeTime", "false",
						"isUsefulBuy", String.valueOf(on), "isNeedTipBuy", String.valueOf(!on), "schoolId", me.get("school_id"), "areaId", me.get("area_id"));
				// the billing session cookie the app keeps for the pages it opens
				String ut = "ut" + hash("SHA-1", s(me, "id") + random.nextLong()).substring(0, 24);
				tokens.put(ut, s(me, "id"));
				return json(m("username", me.get("name"), "realname", me.get("real_name"), "usertype", me.get("user_type"), "areaId", me.get("area_id"),
						"utService", "ut=" + ut, "buyUsersState", List.of(st)));
			}
		}
		return null;
	}

	private Object[] sso(StubServer.Req r) {
		Map<String, Object> d = (Map<String, Object>) Json.tryParse(r.p("data"));
		Map<String, Object> u = d == null ? null : user(s(d, "inputname"));
		if (u == null || !pwOk(u, s(d, "pwd"))) return json(fail("用户名或密码错误"));
		String ut = "ut" + hash("SHA-1", s(u, "id") + random.nextLong()).substring(0, 24);
		tokens.put(ut, s(u, "id"));
		List<Object> classes = new ArrayList<>();
		for (Map<String, Object> g : groupsOf(u))
			if (!s(g, "class_id").isEmpty()) classes.add(m("className", g.get("name"), "classCode", g.get("class_id"), "gradeCode", g.get("grade_id"), "classId", g.get("class_id")));
		Map<String, Object> info = m("headPhoto", u.get("header_image_url"), "createdTime", System.currentTimeMillis(), "schoolClasses", classes, "cookie", "ut=" + ut, "ut", ut);
		return new Object[] {200, JSON, Json.str(info), "ut=" + ut + "; Path=/"};
	}

	// ---------------------------------------------------------------- contacts and groups

	private Object[] contacts(String path, StubServer.Req r) {
		Map<String, Object> me = me(r);
		if (me == null) return json(fail("用户不存在"));
		String id = s(me, "id");
		Map<String, Object> g = find(groups, "id", r.p("group_id"));
		switch (path) {
			case "/addressbook/getFirendList":
				return json(m("friends", profs(usersOf(friendIds(id)))));
			case "/addressbook/getAllContacts":
				return json(m("groups", groupsOut(groupsOf(me)), "normal_friends", profs(usersOf(friendIds(id)))));
			case "/addressbook/updateTheFlagToFalse":
				me.put("flag_of_updating", "0");
				return json(status("成功"));
			case "/group/joinedGroups":
			case "/group/getGroupsForParent":
			case "/group/getGroupsForTeacher":
				return json(m("groups", groupsOut(groupsOf(me))));
			case "/group/getTeacherClassRelation": {
				List<Map<String, Object>> gs = groupsOf(me);
				gs.removeIf(x -> s(x, "class_id").isEmpty());
				return json(groupsOut(gs));
			}
			case "/group/getAllGroupProfile":
				return json(m("groups_profile", m("groups", groupsOut(groupsOf(me)))));
			case "/group/getGroupProfileForUxin":
				return json(g == null ? fail("群组不存在") : groupsOut(List.of(g)).get(0));
			case "/group/create":
			case "/group/createGroupForUxin": {
				Set<String> ms = new LinkedHashSet<>(List.of(id));
				for (String gid : ids(r.p("group_ids"))) if (find(groups, "id", gid) != null) ms.addAll(members(find(groups, "id", gid)));
				ms.addAll(ids(r.p("member_ids", "user_ids")));
				List<String> names = new ArrayList<>();
				for (Map<String, Object> u : usersOf(ms)) if (names.size() < 3) names.add(s(u, "real_name"));
				Map<String, Object> ng = m("id", String.valueOf(++seq), "name", r.p("group_name") != null ? r.p("group_name") : String.join("、", names),
						"creator_id", id, "created_at", now(), "save", "0", "group_type", "CG", "school_id", me.get("school_id"), "members", new ArrayList<>());
				for (Map<String, Object> u : usersOf(ms)) members(ng).add(s(u, "id"));
				groups.add(ng);
				changed(members(ng));
				return json(groupsOut(List.of(ng)).get(0));
			}
		}
		if (g == null) return json(fail("群组不存在"));
		List<String> ms = members(g);
		changed(ms);
		switch (path) {
			case "/group/rename":
				g.put("name", r.p("group_name"));
				g.put("set_name", "1");
				return json(status("已修改群名称"));
			case "/group/join":
				for (String x : ids(r.p("member_ids", "member_id"))) if (user(x) != null && !ms.contains(x)) ms.add(x);
				if (!ms.contains(id) && r.p("member_ids", "member_id") == null) ms.add(id);
				changed(ms);
				return json(status("已加入"));
			case "/group/quit":
				ms.remove(id);
				return json(status("已退出群组"));
			case "/group/deleteGroup":
				if (!s(g, "creator_id").equals(id)) return json(fail("只有创建者可以解散群组"));
				groups.remove(g);
				return json(status("已解散"));
			case "/group/deleteMember":
				ms.removeAll(ids(r.p("member_ids", "member_id")));
				return json(status("已删除成员"));
			case "/group/setNewMsgNotify":
				g.put("_notify_" + id, r.p("notify"));
				return json(status("1".equals(r.p("notify")) ? "已开启新消息提醒" : "已关闭新消息提醒"));
			case "/group/saveToAddressBook":
			case "/group/deleteFromAddressBook":
				g.put("save", path.startsWith("/group/save") ? "1" : "0");
				return json(status("成功"));
		}
		return null;
	}

	// ---------------------------------------------------------------- messages, notices, templates

	private Object[] messages(String path, StubServer.Req r) {
		Map<String, Object> me = me(r);
		if (me == null) return json(fail("用户不存在"));
		String id = s(me, "id"), at = String.valueOf(seq);
		Map<String, Object> msg = find(messages, "message_id", r.p("message_id"));
		switch (path) {
			case "/message/getLatestMessages":
			case "/message/getLatestP2PMessages":
			case "/message/getLatestGroupMessages": {
				Map<String, Object> o = new LinkedHashMap<>();
				if (!path.endsWith("GroupMessages")) o.putAll(m("p2p_message_sync_at", at, "p2p_messages", inbox(me, false, r.p("p2p_message_sync_at"))));
				if (!path.endsWith("P2PMessages")) o.putAll(m("group_message_sync_at", at, "group_messages", inbox(me, true, r.p("group_message_sync_at"))));
				if (r.params.containsKey("public_message_sync_at")) o.putAll(m("public_message_sync_at", at, "public_messages", publicSince(r.p("public_message_sync_at"))));
				return json(o);
			}
			case "/message/getLatestPublicMessages":
				return json(m("public_message_sync_at", at, "public_messages", publicSince(r.p("public_message_sync_at"))));
			case "/publicNo/getLatestPublicNoMessages": {
				long since = num(r.p("public_no_message_sync_at"));
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> x : snMessages)
					if (num(s(x, "message_id")) > since && (s(x, "schoolId").equals(me.get("school_id")) || followed(id).contains(s(x, "schoolId")))) l.add(snOut(x));
				return json(m("public_no_message_sync_at", at, "public_message_sync_at", at, "public_no_messages", l));
			}
			case "/message/getMessageStatic": {
				if (msg == null) return json(fail("消息不存在"));
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> copy : messages) {
					if (copy.get("_batch").equals(msg.get("_batch")))
						for (String rid : recipients(copy))
							l.add(m("message_id", msg.get("message_id"), "message_source", r.p("message_source"), "create_at", copy.get("created_at"),
									"is_signed", signed(copy).contains(rid), "is_read", read(copy).contains(rid), "receiver_id", rid));
				}
				return json(l);
			}
			case "/message/postMessageStatic":
				if (msg == null || !recipients(msg).contains(id)) return json(fail("消息不存在"));
				read(msg).add(id);
				if ("1".equals(r.p("is_signed"))) signed(msg).add(id);
				return json(status(signed(msg).contains(id) ? "已签收" : "已读"));
			case "/message/getMessageTplType": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> t : templates) if (s(t, "user_type").equals(r.p("user_type"))) l.add(template(t));
				return json(l);
			}
			case "/message/getMessageTplById":
				for (Map<String, Object> t : templates) {
					Map<String, Object> found = templateFind(t, r.p("type_id"));
					if (found != null) return json(template(found).get("content_list"));
				}
				return json(fail("模板分类不存在"));
		}
		return path.matches("/message/(send|forward).*") ? send(me, msg, r) : null;
	}

	private Set<String> read(Map<String, Object> msg) {
		return (Set<String>) msg.computeIfAbsent("_read", k -> new LinkedHashSet<String>());
	}

	private Set<String> signed(Map<String, Object> msg) {
		return (Set<String>) msg.computeIfAbsent("_signed", k -> new LinkedHashSet<String>());
	}

	private List<String> recipients(Map<String, Object> msg) {
		Map<String, Object> g = find(groups, "id", s(msg, "group_id"));
		List<String> l = msg.containsKey("group_id") ? new ArrayList<>(g == null ? List.of() : members(g)) : new ArrayList<>(List.of(s(msg, "receiver_id")));
		l.remove(s(msg, "sender_id"));
		return l;
	}

	/** Messages to the user after the sync mark. The mark is one counter for all kinds, so no kind is ever filtered out past it. */
	private List<Object> inbox(Map<String, Object> me, boolean group, String since) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> x : messages)
			if (x.containsKey("group_id") == group && num(s(x, "message_id")) > num(since) && recipients(x).contains(s(me, "id"))) l.add(x);
		return l;
	}

	private List<Object> publicSince(String since) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> p : publicMessages) {
			List<Map<String, Object>> items = (List<Map<String, Object>>) p.get("items");
			if (num(s(p, "message_id")) > num(since))
				l.add(m("message_id", s(p, "message_id"), "sender_id", s(p, "sender_id"), "message_type", s(p, "message_type"), "created_at", s(p, "created_at"),
						"item_type", s(items.get(0), "item_type"), "message_content", Json.str(items)));
		}
		return l;
	}

	/** One send: per receiver a p2p copy, per group one group copy, all in one batch; each receiver's push channel is told. */
	private Object[] send(Map<String, Object> me, Map<String, Object> orig, StubServer.Req r) {
		boolean fwd = orig != null && r.path.contains("forward");
		String text = r.p("text") != null || !fwd ? r.p("text") : s(orig, "text");
		String type = r.p("message_type") != null || !fwd ? r.p("message_type") : s(orig, "message_type");
		String picture = fwd ? (String) orig.get("picture") : null, audio = r.p("audio") != null ? r.p("audio") : fwd ? (String) orig.get("audio") : null;
		String thumb = null, source = null;
		Map<String, Object> body = (Map<String, Object>) (Json.tryParse(text) instanceof Map ? Json.tryParse(text) : null);
		for (Map.Entry<String, Object[]> f : r.files.entrySet()) {
			String k = f.getKey(), p = store("msg", f.getValue());
			if (k.equals("audio")) audio = p;
			else if (k.equals("thumb_image")) thumb = p;
			else if (k.equals("source_image")) source = p;
			else if (body != null && k.matches("attach_(source|thumb)_\\d+")) {
				List<Map<String, Object>> urls = (List<Map<String, Object>>) body.get("url");
				int i = Integer.parseInt(k.replaceAll("\\D", ""));
				if (urls != null && i < urls.size()) urls.get(i).put(k.contains("source") ? "source_url" : "thumb_url", p);
			}
		}
		if (body != null) text = Json.str(body);
		if (thumb != null || source != null) picture = Json.str(m("thumb_image_url", thumb != null ? thumb : source, "source_image_url", source != null ? source : thumb));
		Set<String> to = new LinkedHashSet<>(ids(r.p("receiver_id")));
		to.addAll(ids(r.p("user_ids")));
		Set<String> toGroups = new LinkedHashSet<>(ids(r.p("group_id")));
		toGroups.addAll(ids(r.p("group_ids")));
		to.removeIf(x -> user(x) == null);
		toGroups.removeIf(x -> find(groups, "id", x) == null);
		// a manager's announcement without picked receivers goes to everyone of the sender's school
		if (to.isEmpty() && toGroups.isEmpty() && r.path.endsWith("ByManager"))
			for (Map<String, Object> u : users) if (u != me && s(u, "school_id").equals(s(me, "school_id"))) to.add(s(u, "id"));
		if (to.isEmpty() && toGroups.isEmpty()) return json(fail("没有接收人"));
		String batch = String.valueOf(seq + 1);
		Map<String, Object> last = null;
		List<String> targets = new ArrayList<>(to);
		targets.addAll(toGroups);
		for (int i = 0; i < targets.size(); i++) {
			boolean group = i >= to.size();
			Map<String, Object> msg = m("message_id", String.valueOf(++seq), "sender_id", me.get("id"), "sender_type", me.get("user_type"));
			if (group) msg.put("group_id", targets.get(i));
			else msg.putAll(m("receiver_id", targets.get(i), "receiver_type", user(targets.get(i)).get("user_type")));
			msg.putAll(m("message_type", type == null ? "1" : type, "text", text == null ? "" : text, "created_at", now(), "_batch", batch));
			if (picture != null) msg.put("picture", picture);
			if (audio != null) msg.put("audio", audio);
			messages.add(last = msg);
			for (String rid : recipients(msg)) if (push != null) push.notify(rid, "notify", pushCode(group, num(s(msg, "message_type"))));
		}
		return json(last);
	}

	private Map<String, Object> templateFind(Map<String, Object> t, String id) {
		if (s(t, "id").equals(id)) return t;
		for (Map<String, Object> c : (List<Map<String, Object>>) t.getOrDefault("child_group", List.of())) {
			Map<String, Object> f = templateFind(c, id);
			if (f != null) return f;
		}
		return null;
	}

	private Map<String, Object> template(Map<String, Object> t) {
		Map<String, Object> o = new LinkedHashMap<>(t);
		List<Object> cs = new ArrayList<>(), kids = new ArrayList<>();
		for (Object c : (List<Object>) t.getOrDefault("contents", List.of()))
			cs.add(m("id", s(t, "id") + "0" + (cs.size() + 1), "content", c, "type_id", s(t, "id"), "order_num", String.valueOf(cs.size() + 1), "create_time", s(t, "create_time")));
		for (Map<String, Object> c : (List<Map<String, Object>>) t.getOrDefault("child_group", List.of())) kids.add(template(c));
		o.remove("contents");
		o.putAll(m("content_list", cs, "child_group", kids));
		return o;
	}

	// ---------------------------------------------------------------- school numbers (publish host; userId is the encrypted user id)

	private Set<String> followed(String uid) {
		return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
	}

	private Map<String, Object> snOut(Map<String, Object> x) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> it : (List<Map<String, Object>>) x.getOrDefault("items", List.of()))
			items.add(m("title", it.get("title"), "picUrl", s(it, "picUrl"), "content", s(x, "message_id"), "createTime", s(x, "created_at"), "schoolId", s(x, "schoolId"),
					"contentType", s(it, "picUrl").isEmpty() ? 1 : 2));
		return m("message_id", x.get("message_id"), "sender_id", s(x, "schoolId"), "created_at", s(x, "created_at"),
				"type", s(x, "type"), "sub_type", s(x, "sub_type"), "content", Json.str(items));
	}

	private Object[] schools(String uid, Predicate<Map<String, Object>> which, int page) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> sn : schoolNos) {
			if (!which.test(sn)) continue;
			Map<String, Object> o = new LinkedHashMap<>(sn);
			o.putAll(m("isAttention", followed(uid).contains(s(sn, "schoolId")) ? 1 : 0, "isLastPage", 0));
			l.add(o);
		}
		int from = Math.max(0, page - 1) * 10, to = Math.min(l.size(), from + 10);
		List<Object> out = new ArrayList<>(l.subList(Math.min(from, to), to));
		if (!out.isEmpty() && to == l.size()) ((Map<String, Object>) out.get(out.size() - 1)).put("isLastPage", 1);
		return json(out);
	}

	/** The publish host's userId is the user id 3DES-encrypted with the protocol's shared key (AppConfig.encrypt); the platform reads it back. */
	private static String userOfToken(String token) {
		try {
			javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DESede")
					.generateSecret(new javax.crypto.spec.DESedeKeySpec("USERID_3DES_KEY_PLACEHOLD".getBytes(StandardCharsets.UTF_8))));
			return new String(c.doFinal(java.util.Base64.getDecoder().decode(token.replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return token;
		}
	}

	private Object[] schoolNo(String path, StubServer.Req r) {
		String token = String.valueOf(r.p("userId")), uid = userOfToken(token), schoolId = r.p("schoolId");
		Map<String, Object> sn = find(schoolNos, "schoolId", schoolId);
		int page = (int) Math.max(1, num(r.p("pageNo")));
		switch (path) {
			case "/schoolNo/getAllAttentionSchoolNo":
				return schools(uid, x -> followed(uid).contains(s(x, "schoolId")), 0);
			case "/schoolNo/getRecommendSchoolNo":
				return schools(uid, x -> "1".equals(s(x, "isRecommend")), page);
			case "/schoolNo/searchSchoolNo": {
				String k = r.p("keyword") == null ? "" : r.p("keyword");
				return schools(uid, x -> s(x, "schoolName").contains(k) || s(x, "schoolDes").contains(k), page);
			}
			case "/schoolNo/setAttentionSchoolNo": {
				if (sn == null) return json(fail("学校号不存在"));
				boolean on = !"0".equals(r.p("isAttention"));
				if (on) followed(uid).add(schoolId);
				else followed(uid).remove(schoolId);
				return json(m("message", on ? "关注成功" : "已取消关注"));
			}
			case "/schoolNo/detail":
				return sn == null ? html("学校号", "<p>学校号不存在</p>") : html(s(sn, "schoolName"), "<img src=\"" + esc(s(sn, "schoolLogo")) + "\"><p>"
						+ esc(s(sn, "schoolDes")) + "</p><p id=\"attention\">" + (followed(uid).contains(schoolId) ? "已关注" : "未关注") + "</p>");
			case "/schoolNo/showSchoolNoHistoryInfo": {
				StringBuilder b = new StringBuilder("<ul>");
				for (Map<String, Object> x : snMessages) {
					List<Map<String, Object>> its = (List<Map<String, Object>>) x.getOrDefault("items", List.of());
					for (int i = 0; s(x, "schoolId").equals(schoolId) && i < its.size(); i++)
						b.append("<li><a href=\"showSchoolNoHistoryDetail?userId=").append(esc(token)).append("&amp;msgId=").append(x.get("message_id"))
								.append("&amp;item=").append(i).append("\">").append(esc(its.get(i).get("title"))).append("</a> ").append(esc(s(x, "created_at"))).append("</li>");
				}
				return html(s(sn, "schoolName") + " 历史消息", b + "</ul>");
			}
			case "/schoolNo/showSchoolNoHistoryDetail": {
				Map<String, Object> x = find(snMessages, "message_id", r.p("msgId"));
				List<Map<String, Object>> its = x == null ? List.of() : (List<Map<String, Object>>) x.get("items");
				if (its.isEmpty()) return html("学校号消息", "<p>消息不存在</p>");
				Map<String, Object> it = its.get((int) Math.min(num(r.p("item")), its.size() - 1));
				return html(s(it, "title"), "<p>" + esc(s(x, "created_at")) + "</p><div>" + esc(s(it, "body")) + "</div>");
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- class circle (hdxx host, "ut" cookie from SSO)

	private Object[] bjq(String path, StubServer.Req r) {
		Map<String, Object> me = me(r);
		if (me == null) return json(fail("请先登录"));
		Map<String, Object> t = find(topics, "id", r.p("resourceid", "id"));
		String name = s(me, "name");
		switch (path) {
			case "/bjq/loadTopics":
			case "/bjq/myTopics": {
				String cls = r.p("classid");
				boolean mine = path.equals("/bjq/myTopics");
				Set<String> classes = new LinkedHashSet<>();
				for (Map<String, Object> g : groupsOf(me)) classes.add(s(g, "class_id"));
				List<Object> l = new ArrayList<>();
				for (int i = topics.size() - 1; i >= 0; i--) {
					Map<String, Object> x = topics.get(i);
					List<String> in = ids(x.get("classidList"));
					if ((cls != null ? in.contains(cls) : mine || in.stream().anyMatch(classes::contains)) && (!mine || s(x, "username").equals(name))) l.add(x);
				}
				int start = (int) num(r.p("start")), limit = (int) Math.max(1, num(r.p("limit")));
				List<Object> page = l.subList(Math.min(start, l.size()), Math.min(start + limit, l.size()));
				return json(m("items", page, "limit", limit, "start", start, "total", l.size(), "countSql", start + limit < l.size() ? "select count" : "", "querySql", ""));
			}
			case "/bjq/sendTopic": {
				List<String> cls = ids(r.p("classid"));
				if (cls.isEmpty()) return json(fail("请选择班级"));
				List<Object> atts = new ArrayList<>();
				for (Object[] f : r.files.values()) {
					String p = store("bjq", f).substring(1);
					atts.add(m("id", String.valueOf(seq), "thumb", p, "source", p));
				}
				Map<String, Object> g = find(groups, "class_id", cls.get(0));
				topics.add(m("id", String.valueOf(++seq), "classid", cls.get(0), "classname", s(g, "name"), "classidList", cls, "content", String.valueOf(r.p("content")),
						"photourl", me.get("header_image_url"), "schoolid", me.get("school_id"), "schoolname", "", "createtime", stamp(), "likenum", 0, "readnum", 0,
						"replynum", 0, "cattList", atts, "commList", new ArrayList<>(), "plList", new ArrayList<>(), "username", name, "truename", me.get("real_name")));
				return json(done("发表成功", String.valueOf(seq)));
			}
		}
		if (t == null) return json(fail("话题不存在"));
		List<Map<String, Object>> likes = (List<Map<String, Object>>) t.get("plList"), comments = (List<Map<String, Object>>) t.get("commList");
		switch (path) {
			case "/bjq/likeTopic": {
				boolean had = likes.removeIf(l -> s(l, "username").equals(name));
				if (!had) likes.add(m("id", String.valueOf(++seq), "photourl", me.get("header_image_url"), "truename", me.get("real_name"), "createtime", now(),
						"username", name, "resourceid", t.get("id"), "source", ""));
				t.put("likenum", likes.size());
				return json(done(had ? "已取消" : "已赞", t.get("id")));
			}
			case "/bjq/sendComment": {
				Map<String, Object> c = m("id", String.valueOf(++seq), "content", String.valueOf(r.p("content")), "createtime", now(), "pid", r.params.getOrDefault("pid", ""),
						"username", name, "truename", me.get("real_name"), "photourl", me.get("header_image_url"), "resourceid", t.get("id"), "classid", t.get("classid"),
						"classname", t.get("classname"), "reusername", r.params.getOrDefault("reusername", ""), "retruename", r.params.getOrDefault("retruename", ""), "source", "", "childList", new ArrayList<>());
				comments.add(c);
				t.put("replynum", comments.size());
				return json(c);
			}
			case "/bjq/deleteComment": {
				boolean gone = comments.removeIf(c -> s(c, "id").equals(r.p("id")) && s(c, "username").equals(name));
				t.put("replynum", comments.size());
				return json(gone ? done("已删除", r.p("id")) : fail("评论不存在"));
			}
			case "/bjq/deleteTopic":
				if (!s(t, "username").equals(name)) return json(fail("只能删除自己的话题"));
				topics.remove(t);
				return json(done("已删除", t.get("id")));
		}
		return null;
	}

	// ---------------------------------------------------------------- register flow

	/** The card registrations (电子学生证 eleCard, 学习卡 yjtStudyCard): the app sends no SMS code for them. */
	private static boolean card(String regType) {
		return "eleCard".equals(regType) || "yjtStudyCard".equals(regType);
	}

	private Object[] register(String path, StubServer.Req r) {
		switch (path) {
			case "/register/queryArea": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> a : areas) if (s(a, "fid").equals(r.p("fid"))) l.add(a);
				return json(l);
			}
			case "/register/querySchool": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> sc : schools)
					if (s(sc, "area_id").equals(r.p("area_id")) && (r.p("study_stage_code") == null || s(sc, "study_stage_code").equals(r.p("study_stage_code"))))
						l.add(m("schoolId", sc.get("schoolId"), "schoolName", sc.get("schoolName")));
				return json(l);
			}
			case "/register/querySchoolClass": {
				Map<String, Object> sc = find(schools, "schoolId", r.p("school_id"));
				return json(sc == null ? fail("学校不存在") : sc.get("grades"));
			}
			case "/register/getRegGrant": {
				boolean ok = ((List<Object>) seed.getOrDefault("reg_grants", List.of())).contains(r.p("regType"));
				return json(code(ok, ok ? "可以注册" : "该业务暂未开放注册"));
			}
			case "/register/checkSN":
			case "/register/validateSnPatCode": {
				String sn = r.p("sn_code", "sn_pat_code");
				Map<String, Object> c = find(snCards, "sn", sn);
				if (c == null) c = find(snCards, "pat_code", sn);
				String bad = c == null ? "卡号无效" : "1".equals(c.get("used")) ? "该卡已被注册" : null;
				if (path.endsWith("checkSN")) return json(code(bad == null, bad == null ? "卡号有效" : bad));
				return json(bad != null ? m("error_code", 1, "error_msg", bad) : m("card_id", c.get("card_id"), "sn", c.get("sn"), "type", c.get("type")));
			}
			case "/register/sendPhoneVerifyCode": {
				// The code is not texted to the phone here: it is only printed to standard output
				// and kept in lastSmsCode for tests to read, where the platform this imitates
				// delivers it to the mobile by SMS.
				String c = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(c, String.valueOf(r.p("mobile")));
				lastSmsCode = c;
				System.out.println("[stub sms] " + r.p("mobile") + " verify code " + c);
				return json(code(true, "验证码已发送"));
			}
			case "/register/checkMobile":
				if (!card(r.p("verify_type")) && !smsCodes.containsKey(r.p("sms_verify_code"))) return json(code(false, "验证码错误"));
				return json(user(r.p("mobile")) != null ? code(false, "该手机号已注册") : code(true, "验证通过"));
			case "/register/registeForElectronicCard": {
				String mobile = r.p("student_mobile");
				if (!card(r.p("regType")) && !smsCodes.containsKey(r.p("smsVerifyCode"))) return json(code(false, "验证码错误"));
				if (mobile != null && user(mobile) != null) return json(code(false, "该手机号已注册")); // types 2/3 may leave it out
				for (Map<String, Object> c : snCards) if (s(c, "sn").equals(r.p("sn_code"))) c.put("used", "1");
				Map<String, Object> cls = null;
				for (Map<String, Object> g : groups) if (s(g, "class_id").equals(r.p("class_code")) && s(g, "school_id").equals(r.p("school_id"))) cls = g;
				List<String> made = new ArrayList<>();
				for (String k : new String[] {"student_mobile", "parent1", "parent2", "parent3"}) {
					String mob = r.p(k);
					if (mob == null || user(mob) != null && !k.startsWith("student")) continue;
					boolean student = k.startsWith("student");
					String pw = mob.length() > 6 ? mob.substring(mob.length() - 6) : mob; // the app signs in with the mobile's last 6 digits
					while (user(String.valueOf(seq + 1)) != null) seq++; // an id no seed user holds
					Map<String, Object> u = fill(m("id", String.valueOf(++seq), "name", student ? "s" + mob : mob, "password", pw, "real_name",
							r.p("student_name") + (student ? "" : "家长"), "user_type", student ? "1" : "2", "school_id", r.p("school_id"), "mobile", mob,
							"relation_account", mobile, "flag_of_updating", "1", "grade_code", r.p("grade_id")));
					users.add(u);
					made.add(s(u, "name"));
					if (cls != null) members(cls).add(s(u, "id"));
				}
				registers.add(new LinkedHashMap<>(r.params));
				return json(code(true, "注册成功，账号：" + String.join("、", made) + "，初始密码：手机号后6位"));
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- uploads, versions, ads, resources, favorites

	private Object[] others(String path, StubServer.Req r) {
		switch (path) {
			case "/file/upload": {
				if (r.files.isEmpty()) return json(fail("没有文件"));
				String p = store("upload", r.files.values().iterator().next());
				return json(m("path", p, "source_image_url", p, "thumb_image_url", p));
			}
			case "/version/getNewVersionNo":
				return json(seed.get("version"));
			case "/ads/getAdvertising": {
				Map<String, Object> ads = (Map<String, Object>) seed.get("ads");
				boolean same = s(ads, "ads_no").equals(r.p("ads_no"));
				return json(m("ads_no", ads.get("ads_no"), "create_at", ads.get("create_at"), "status_code", same ? 1 : 0,
						"status_message", same ? "没有新广告" : "", "message_type", ads.get("message_type"), "message_content", same ? List.of() : ads.get("items")));
			}
			case "/resource/getResource":
			case "/resource/getResource2": {
				Map<String, Object> res = find(resources, "RCode", r.p("rcode"));
				StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VCOM>");
				if (res == null) x.append("<errorCode>1</errorCode><errorMessage>资源不存在</errorMessage>");
				else {
					xml(x, res);
					x.append("<bodLists>");
					for (Map<String, Object> f : (List<Map<String, Object>>) res.get("files")) xml(x.append("<bodList>"), f).append("</bodList>");
					x.append("</bodLists>");
				}
				return new Object[] {200, "text/xml;charset=UTF-8", x + "</VCOM>"};
			}
			case "/favorite/list": {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> f : favorites) if (s(f, "userName").equals(r.p("userName"))) l.add(f);
				int size = (int) Math.max(1, num(r.p("pageSize"))), from = (int) Math.max(0, num(r.p("pageIndex")) - 1) * size;
				return json(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
			}
			case "/favorite/delete": {
				Map<String, Object> f = find(favorites, "id", r.p("id"));
				if (f == null || !s(f, "userName").equals(r.p("userName"))) return json(fail("收藏不存在"));
				favorites.remove(f);
				return new Object[] {200, "text/plain;charset=UTF-8", "已删除收藏：" + f.get("resTitle")};
			}
			case "/app/getAppListType": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> d : list("directories")) if (s(d, "type_id").equals(r.p("type"))) l.add(d);
				return json(l);
			}
		}
		return null;
	}

	private static StringBuilder xml(StringBuilder x, Map<String, Object> fields) {
		for (Map.Entry<String, Object> e : fields.entrySet())
			if (!(e.getValue() instanceof List)) x.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
		return x;
	}

	// ---------------------------------------------------------------- web pages the WebViews open

	private Object[] pages(String path, StubServer.Req r) {
		switch (path) {
			case "/":
				return html("教育门户", "<p>" + esc(s(domains.isEmpty() ? null : domains.get(0), "areaName")) + "</p>");
			case "/tms/ucUser/forgetPwdUxin.do": {
				Map<String, Object> u = user(r.p("mobile"));
				String form = "<form method=\"post\"><input name=\"mobile\"><input name=\"new_password\" type=\"password\"><button>重置密码</button></form>";
				if (u == null || r.p("new_password") == null) return html("找回密码", (r.p("mobile") == null ? "" : "<p>账号不存在</p>") + form);
				u.put("password", r.p("new_password"));
				return html("找回密码", "<p>" + esc(u.get("name")) + " 的密码已重置</p>");
			}
			case "/JobSearch/Index":
			case "/Poll_List/Index": {
				Map<String, Object> u = user(r.p("userid"));
				String want = path.startsWith("/Job") ? "7" : "6", uid = s(u, "id");
				StringBuilder b = new StringBuilder();
				for (Map<String, Object> x : messages)
					if (want.equals(x.get("message_type")) && (recipients(x).contains(uid) || uid.equals(x.get("sender_id")))) {
						Object body = Json.tryParse(s(x, "text"));
						b.append(li((body instanceof Map ? ((Map<String, Object>) body).get("subject") : x.get("text")) + " " + x.get("created_at")));
					}
				return html(want.equals("7") ? "作业查询" : "通知列表", u == null ? "<p>用户不存在</p>" : "<ul>" + b + "</ul>");
			}
			case "/pkgl/zjtMobileKcb!initPage.action":
			case "/cjgl/mobilecj!initPage.action": {
				StringBuilder b = new StringBuilder();
				for (Map<String, Object> g : groups) if (!s(g, "class_id").isEmpty()) b.append(li(g.get("name")));
				return html(path.startsWith("/pkgl") ? "课程表" : "成绩查询", "<ul>" + b + "</ul>");
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- for tests

	/** Whether the user (register name or id) has a logged-in push channel now. */
	public synchronized boolean pushOnline(String userName) {
		Map<String, Object> u = user(userName);
		return push != null && u != null && push.online(s(u, "id"));
	}

	public String lastSmsCode() {
		return lastSmsCode;
	}
}
