// Stand-in for the school platform's ROP router (HTTP), which cannot be had here.
// Ports 9090 (/plat_interface/router, /files/...), 8080 (/app/router, for test/ClientTest)
// and, when it can bind, 81 (/gxkt/index.php web pages), all on 127.0.0.1.
// It works on the seed data of stubs/data/seed.json, kept in memory (reset() reloads it),
// and serves stubs/data/files/ and the uploads under /files/.
// Run alone: java -cp <test classes> stubs.platform.PlatformServer (data dir: -Delteto.stubdata, default stubs/data).
package stubs.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public final class PlatformServer {
	private interface Handler {
		void run(Req r, Map<String, Object> out);
	}

	private static final class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private static final class Req {
		final Map<String, String> p;
		final String host;
		Map<String, Object> user;

		Req(Map<String, String> p, String host) {
			this.p = p;
			this.host = host;
		}

		String get(String k) {
			return p.getOrDefault(k, "");
		}

		/** The parameter as a number, -1 when absent or not a number. */
		int num(String k) {
			try {
				return Integer.parseInt(get(k).trim());
			} catch (NumberFormatException e) {
				return -1;
			}
		}

		String url(String file) {
			return file.isEmpty() || file.startsWith("http") ? file : "http://" + host + ":9090/files/" + file;
		}
	}

	private static final Set<String> OPEN = Set.of("user.padlogon", "user.logon", "tknowledge.getVersion");
	/** Their callers take any non-null flag for success, so a failure leaves flag out. */
	private static final Set<String> NO_FLAG_ON_FAILURE = Set.of("gxkt.student.studentSetToMySource",
			"gxkt.student.studentRemoveFromMySource");
	private static final String[] INFO = ("id uuid nickname email uname sex province city region township location isActive realname idcard "
			+ "mobilephone summary signature spaceName inschoolYear inschoolMonth studentNumber flag ethnic birthday eduId schoolId "
			+ "classId classIds studentOfCalssName isAdmin attributeId avatar yunpanActive").split(" ");
	private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题", "简答题", "填空题"};

	private static PlatformServer instance;

	private final Path dataDir;
	private final List<HttpServer> servers = new ArrayList<>();
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, Map<String, String>> lastParams = new HashMap<>();
	private final Map<String, String> lastQueries = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<String, ByteArrayOutputStream> parts = new HashMap<>();
	private final List<Map<String, Object>> points = new ArrayList<>();
	private Map<String, Object> db;
	private int counter;

	private PlatformServer(Path dataDir) {
		this.dataDir = dataDir;
		handlers.put("user.padlogon", this::logon);
		handlers.put("user.logon", this::logon);
		handlers.put("user.info", this::info);
		handlers.put("user.refresh", this::info);
		handlers.put("user.padlogout", this::logout);
		handlers.put("session.refresh", (r, out) -> out.put("flag", "success"));
		handlers.put("tknowledge.getVersion", this::version);
		handlers.put("tknowledge.getFAQ", (r, out) -> out.put("problem", table("faq")));
		handlers.put("tknowledge.setOpinion", this::opinion);
		handlers.put("filetocloud.upload", this::upload);
		handlers.put("gxkt.student.findTeachSubject", (r, out) -> out.put("datas", table("subjects")));
		handlers.put("gxkt.student.teachNumCount", this::numCount);
		handlers.put("gxkt.teacher.updateUserAvatar", this::avatar);
		handlers.put("gxkt.student.teachingResource", this::teachingResource);
		handlers.put("gxkt.student.teachDiscuss", this::discuss);
		handlers.put("gxkt.student.teachingQuestion", this::teachingQuestion);
		handlers.put("gxkt.teacher.teachResultsList", this::results);
		handlers.put("gxkt.student.teachGuide", this::guide);
		handlers.put("gxkt.student.teachBaseList", this::baseList);
		handlers.put("gxkt.student.teachSourceBaseList", this::baseList);
		handlers.put("gxkt.student.teachAnswerList", this::asks);
		handlers.put("gxkt.student.teachAnswer", this::ask);
		handlers.put("gxkt.student.studentPublicSource", this::publicSource);
		handlers.put("gxkt.student.studentMySource", this::mySource);
		handlers.put("gxkt.student.getStudentSource", this::pushedSource);
		handlers.put("gxkt.student.teachUnreadSourceDetail", this::unreadSource);
		handlers.put("gxkt.student.studentSetToMySource", this::setMySource);
		handlers.put("gxkt.student.studentRemoveFromMySource", this::removeMySource);
		handlers.put("gxkt.student.studentSourceView", this::viewSource);
		handlers.put("gxkt.student.teachUnfinshedQuestionDetail", this::unfinished);
		handlers.put("gxkt.student.teachQuestionList", this::questionList);
		handlers.put("gxkt.student.teachErrorQuestionDetail", this::errorQuestions);
		handlers.put("gxkt.student.teachQuestionReviewMore", this::moreQuestion);
		handlers.put("gxkt.student.teachQuestionReviewDelete", this::deleteError);
		handlers.put("gxkt.student.teachQuestionReviewUpdate", this::answer);
		handlers.put("gxkt.student.learnAbilityAnalysisChapter", this::chapterAnalysis);
		handlers.put("gxkt.student.learnAbilityAnalysis", this::pointAnalysis);
		handlers.put("gxkt.student.teachReviewResourceList", this::reviews);
		handlers.put("gxkt.student.teachReviewResourceSave", this::saveReview);
		handlers.put("gxkt.student.teachReviewResourceDelete", this::deleteReview);
		load();
	}

	/** Starts the stand-in once per JVM (later calls return the running one). Throws when a port cannot be bound. */
	public static synchronized PlatformServer start() {
		if (instance == null) {
			PlatformServer s = new PlatformServer(Paths.get(System.getProperty("elteto.stubdata", "stubs/data")));
			HttpServer plat = s.bind(9090, true), app = s.bind(8080, true), web = s.bind(81, false);
			plat.createContext("/plat_interface/router", s::router);
			plat.createContext("/files/", s::files);
			app.createContext("/app/router", s::router);
			app.createContext("/files/", s::files);
			if (web != null) web.createContext("/gxkt/", s::page);
			s.servers.forEach(HttpServer::start);
			instance = s;
		}
		return instance;
	}

	/** Reloads the seed: sessions, answers, uploads and everything posted are dropped. */
	public synchronized void reset() {
		load();
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.servers.forEach(h -> h.stop(0));
			instance = null;
		}
	}

	/** Raises (or lowers) the version that tknowledge.getVersion serves. */
	public synchronized void setVersion(double version) {
		map(db.get("version")).put("version", version);
	}

	/** The parameters of the last call of a method, or null. */
	public synchronized Map<String, String> lastParams(String method) {
		Map<String, String> p = lastParams.get(method);
		return p == null ? null : new LinkedHashMap<>(p);
	}

	/** The query of the request line (what access logs keep) of the last call of a method, "" for none, or null. */
	public synchronized String lastQuery(String method) {
		return lastQueries.get(method);
	}

	public static void main(String[] args) {
		PlatformServer s = start();
		System.out.println("platform stand-in on 127.0.0.1: 9090 /plat_interface/router and /files/, 8080 /app/router"
				+ (s.servers.size() > 2 ? ", 81 /gxkt/" : ""));
		for (Map<String, Object> u : s.table("users"))
			System.out.println("  user " + u.get("userName") + " / " + u.get("password") + "  (" + u.get("realname") + ", id " + u.get("id") + ")");
	}

	private HttpServer bind(int port, boolean required) {
		try {
			HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			servers.add(h);
			return h;
		} catch (IOException e) {
			if (!required) {
				System.err.println("platform stand-in: no web pages, cannot listen on 127.0.0.1:" + port + " (" + e + ")");
				return null;
			}
			servers.forEach(h -> h.stop(0));
			throw new IllegalStateException("platform stand-in cannot listen on 127.0.0.1:" + port, e);
		}
	}

	private void load() {
		try {
			db = map(Json.parse(new String(Files.readAllBytes(dataDir.resolve("seed.json")), UTF_8)));
		} catch (IOException e) {
			throw new UncheckedIOException("platform stand-in: no seed at " + dataDir.toAbsolutePath(), e);
		}
		points.clear();
		for (Map<String, Object> ch : table("chapters"))
			for (Map<String, Object> kp : maps(ch.get("points"))) {
				kp.put("chapterId", ch.get("id"));
				kp.put("chapterName", ch.get("chapterName"));
				kp.put("subjectId", ch.get("subjectId"));
				points.add(kp);
			}
		for (Map<String, Object> res : table("resources"))
			place(res);
		for (Map<String, Object> q : table("questions")) {
			place(q);
			q.put("questionSubjectId", q.get("subjectId"));
			q.put("questionSubjectName", q.get("subjectName"));
		}
		for (Map<String, Object> u : table("users")) {
			List<Object> errors = new ArrayList<>();
			for (Map.Entry<String, Object> a : map(u.get("answers")).entrySet())
				if (!isRight(question("teachQuestionId", Integer.parseInt(a.getKey())), a.getValue().toString()))
					errors.add(a.getKey());
			u.put("errors", errors);
		}
		sessions.clear();
		// sessions already open on the platform (the one test/ClientTest carries)
		for (Map.Entry<String, Object> open : map(db.getOrDefault("sessions", new HashMap<>())).entrySet())
			sessions.put(open.getKey(), open.getValue().toString());
		uploads.clear();
		parts.clear();
		lastParams.clear();
		lastQueries.clear();
		counter = 10000;
	}

	/** Copies the knowledge point, chapter and subject of a resource or question into it. */
	private void place(Map<String, Object> m) {
		Map<String, Object> kp = point("id", num(m, "knowledgeId"));
		for (String k : new String[] {"knowledgeName", "chapterId", "chapterName", "subjectId"})
			m.put(k, kp.get(k));
		for (Map<String, Object> s : table("subjects"))
			if (num(s, "id") == num(kp, "subjectId")) m.put("subjectName", s.get("subjectName"));
	}

	// ---- HTTP ----

	private void router(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		parse(query, p);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		synchronized (this) {
			lastQueries.put(p.getOrDefault("method", ""), query == null ? "" : query);
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "");
		send(ex, 200, "application/json;charset=UTF-8", Json.write(dispatch(p, host)).getBytes(UTF_8));
	}

	private synchronized Map<String, Object> dispatch(Map<String, String> p, String host) {
		String method = p.getOrDefault("method", "");
		lastParams.put(method, p);
		Map<String, Object> out = reply();
		try {
			Handler h = handlers.get(method);
			if (h == null) throw new Fail("未知的方法: " + method);
			if (!p.containsKey("sign")) throw new Fail("缺少参数 sign");
			Req r = new Req(p, host);
			if (!OPEN.contains(method)) {
				String userName = sessions.get(r.get("sessionId"));
				if (userName == null) throw new Fail("会话已失效，请重新登录");
				r.user = user(userName);
			}
			h.run(r, out);
		} catch (RuntimeException e) {
			out = reply();
			out.put("message", e instanceof Fail ? e.getMessage() : "服务器错误: " + e);
			if (NO_FLAG_ON_FAILURE.contains(method)) out.remove("flag");
		}
		return out;
	}

	private static Map<String, Object> reply() {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : new String[] {"message", "sessionId", "flag", "successful"})
			out.put(k, "");
		return out;
	}

	private void files(HttpExchange ex) throws IOException {
		String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), UTF_8);
		byte[] body;
		synchronized (this) {
			body = uploads.get(rel);
		}
		Path root = dataDir.resolve("files").toAbsolutePath().normalize(), f = root.resolve(rel).normalize();
		if (body == null && f.startsWith(root) && Files.isRegularFile(f)) body = Files.readAllBytes(f);
		if (body == null) send(ex, 404, "text/plain;charset=UTF-8", ("no file " + rel).getBytes(UTF_8));
		else send(ex, 200, type(rel), body);
	}

	/** The web pages the app's WebViews open (forgotten password, the SSO "my zone"). */
	private void page(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		String text = "找回密码：请输入注册邮箱，重置链接将发送到该邮箱。";
		if ("sso".equals(p.get("a"))) synchronized (this) {
			String userName = sessions.get(p.getOrDefault("token", ""));
			text = userName == null ? "会话已失效，请重新登录" : "我的空间：" + user(userName).get("realname");
		}
		send(ex, 200, "text/html;charset=UTF-8",
				("<html><head><meta charset=\"utf-8\"><title>高效课堂</title></head><body><p>" + text + "</p></body></html>").getBytes(UTF_8));
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static String type(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "txt": return "text/plain;charset=UTF-8";
		case "doc": return "application/msword";
		case "flv": return "video/x-flv";
		case "mp4": return "video/mp4";
		case "apk": return "application/vnd.android.package-archive";
		default: return "application/octet-stream";
		}
	}

	// ---- account, settings, upload ----

	private void logon(Req r, Map<String, Object> out) {
		Map<String, Object> u = user(r.get("userName"));
		if (u == null || !str(u, "password").equals(r.get("password"))) throw new Fail("用户名或密码错误");
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, str(u, "userName"));
		out.put("sessionId", id);
	}

	private void info(Req r, Map<String, Object> out) {
		for (String k : INFO)
			out.put(k, str(r.user, k));
		out.put("uname", str(r.user, "userName"));
		out.put("password", "");
	}

	private void logout(Req r, Map<String, Object> out) {
		sessions.remove(r.get("sessionId"));
		out.put("successful", "true");
	}

	private void version(Req r, Map<String, Object> out) {
		Map<String, Object> v = map(db.get("version"));
		out.put("version", ((Number) v.get("version")).doubleValue());
		out.put("content", str(v, "content"));
		out.put("url", r.url(str(v, "url")));
	}

	private void opinion(Req r, Map<String, Object> out) {
		String content, email = r.get("email").trim();
		try {
			content = new String(Base64.getMimeDecoder().decode(r.get("opinioncontent")), UTF_8).trim();
		} catch (IllegalArgumentException e) {
			throw new Fail("反馈内容无法解码");
		}
		if (content.isEmpty()) throw new Fail("反馈内容不能为空");
		if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new Fail("邮箱格式不正确");
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("userId", r.user.get("id"));
		o.put("content", content);
		o.put("email", email);
		((List<Object>) db.computeIfAbsent("opinions", k -> new ArrayList<>())).add(o);
		out.put("flag", "success");
	}

	/** Chunked upload: status 0 opens a temp file, 1 appends a chunk at readCount, 2 stores it under /files/upload/. */
	private void upload(Req r, Map<String, Object> out) {
		String file = r.get("uploadFile"), status = r.get("uploadStatus"), tmp = r.get("tmpFileName");
		int at = file.indexOf('@');
		if (at < 0) throw new Fail("uploadFile 格式应为 扩展名@Base64");
		if (status.equals("0")) {
			String ext = file.substring(0, at);
			tmp = "f" + (++counter) + "." + (ext.matches("\\w{1,8}") ? ext : "bin");
			parts.put(tmp, new ByteArrayOutputStream());
		}
		ByteArrayOutputStream b = parts.get(tmp);
		if (b == null) throw new Fail("上传的临时文件不存在: " + tmp);
		if (status.equals("1")) {
			if (r.num("readCount") != b.size()) throw new Fail("readCount 与已上传的长度不符");
			b.writeBytes(Base64.getMimeDecoder().decode(file.substring(at + 1)));
		} else if (status.equals("2")) {
			parts.remove(tmp);
			uploads.put("upload/" + tmp, b.toByteArray());
			out.put("newFilePath", r.url("upload/" + tmp));
		} else if (!status.equals("0")) {
			throw new Fail("uploadStatus 应为 0、1 或 2");
		}
		out.put("status", status.equals("2") ? 2 : 1);
		out.put("length", b.size());
		out.put("tmpFileName", tmp);
	}

	private void avatar(Req r, Map<String, Object> out) {
		if (r.get("avatar").isEmpty()) throw new Fail("头像地址不能为空");
		r.user.put("avatar", r.get("avatar"));
		out.put("resultCode", 1);
		out.put("resultInfo", "头像修改成功");
	}

	// ---- counters and analysis ----

	private void numCount(Req r, Map<String, Object> out) {
		int subject = r.num("subjectId");
		int undo = 0, errors = 0, unread = 0;
		for (Map<String, Object> q : table("questions"))
			if (inSubject(q, subject) && Boolean.TRUE.equals(q.get("pushed")) && !answers(r).containsKey(str(q, "teachQuestionId"))) undo++;
		for (Object id : list(r.user.get("errors")))
			if (inSubject(question("teachQuestionId", Integer.parseInt(id.toString())), subject)) errors++;
		for (Map<String, Object> push : table("pushes"))
			if (inSubject(resource(num(push, "resourceId")), subject) && !has(list(r.user.get("viewed")), push.get("id"))) unread++;
		out.put("undoQuestion", undo);
		out.put("errorQuestion", errors);
		out.put("unreadSource", unread);
	}

	private void chapterAnalysis(Req r, Map<String, Object> out) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> ch : table("chapters"))
			if (inSubject(ch, r.num("subjectId"))) rows.add(stats(r, "chapterId", ch));
		page(r, out, rows, "datas");
	}

	private void pointAnalysis(Req r, Map<String, Object> out) {
		int chapterId = r.num("chapterId");
		Map<String, Object> ch = null;
		for (Map<String, Object> c : table("chapters"))
			if (num(c, "id") == chapterId) ch = c;
		if (ch == null) throw new Fail("章节不存在");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> kp : maps(ch.get("points")))
			rows.add(stats(r, "knowledgeId", kp));
		page(r, out, rows, "datas");
		out.put("chapter", Json.write(stats(r, "chapterId", ch)));
	}

	/** Right/wrong counts of the user's answers in a chapter (key chapterId) or at a knowledge point (key knowledgeId). */
	private Map<String, Object> stats(Req r, String key, Map<String, Object> unit) {
		int all = 0, right = 0, wrong = 0;
		for (Map<String, Object> q : table("questions")) {
			if (num(q, key) != num(unit, "id")) continue;
			all++;
			Object a = answers(r).get(str(q, "teachQuestionId"));
			if (a != null && isRight(q, a.toString())) right++;
			else if (a != null) wrong++;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, unit.get("id"));
		String name = key.equals("chapterId") ? "chapterName" : "knowledgeName";
		m.put(name, unit.get(name));
		m.put("allNum", all);
		m.put("answerRightNum", right);
		m.put("answerErrorNum", wrong);
		m.put("rightRate", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
		return m;
	}

	// ---- knowledge points, guide, Q&A ----

	private void baseList(Req r, Map<String, Object> out) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> ch : table("chapters")) {
			if (!inSubject(ch, r.num("subjectId"))) continue;
			List<Object> bases = new ArrayList<>();
			for (Map<String, Object> kp : maps(ch.get("points"))) {
				Map<String, Object> b = new LinkedHashMap<>();
				b.put("baseId", kp.get("baseId"));
				b.put("baseName", kp.get("knowledgeName"));
				b.put("knowledgeId", kp.get("id"));
				b.put("knowledgeName", kp.get("knowledgeName"));
				b.put("subjectId", kp.get("subjectId"));
				b.put("isFinished", kp.get("isFinished"));
				b.put("teacherId", kp.get("teacherId"));
				b.put("teacherName", kp.get("teacherName"));
				b.put("classId", Integer.parseInt(str(r.user, "classId")));
				bases.add(b);
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("chapterId", ch.get("id"));
			row.put("chapterName", ch.get("chapterName"));
			row.put("teachBases", bases);
			rows.add(row);
		}
		page(r, out, rows, "datas");
	}

	private void guide(Req r, Map<String, Object> out) {
		Map<String, Object> kp = r.num("teachBaseId") > 1 ? point("baseId", r.num("teachBaseId")) : null;
		for (Map<String, Object> p : points)
			if (kp == null && inSubject(p, r.num("subjectId"))) kp = p;
		if (kp == null) throw new Fail("暂无导学内容");
		Map<String, Object> g = map(kp.get("guide"));
		out.put("teachBaseId", kp.get("baseId"));
		out.put("charpterName", kp.get("knowledgeName"));
		out.put("teacherName", kp.get("teacherName"));
		out.put("learnGoals", g.get("learnGoals"));
		out.put("imFocus", g.get("imFocus"));
		out.put("imPoint", g.get("imPoint"));
		for (String k : new String[] {"kj", "ck", "zs"}) {
			List<Object> l = new ArrayList<>();
			for (Object id : (List<Object>) g.get(k))
				l.add(source(r, resource(((Number) id).intValue())));
			out.put(k + "source", l);
		}
		List<Object> qs = new ArrayList<>();
		for (Map<String, Object> q : table("questions"))
			if (num(q, "knowledgeId") == num(kp, "id")) qs.add(question(r, q));
		out.put("questionList", qs);
	}

	private void asks(Req r, Map<String, Object> out) {
		int base = r.num("teachBaseId");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> a : table("asks")) {
			if (base > 1 && num(a, "baseId") != base) continue;
			Map<String, Object> kp = point("baseId", num(a, "baseId"));
			Map<String, Object> from = userById(str(a, "fromUserid"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("teachBaseId", str(a, "baseId"));
			m.put("knowledgeId", kp == null ? "" : str(kp, "id"));
			m.put("fromUserid", str(a, "fromUserid"));
			m.put("fromUsername", from == null ? "" : str(from, "realname"));
			m.put("toUserid", kp == null ? "" : str(kp, "teacherId"));
			m.put("answerUserid", str(a, "answerContent").isEmpty() || kp == null ? "" : str(kp, "teacherId"));
			m.put("questionTitle", "");
			m.put("questionRemark", str(a, "questionRemark"));
			m.put("answerContent", str(a, "answerContent").isEmpty() ? null : str(a, "answerContent")); // none yet: null
			m.put("status", str(a, "answerContent").isEmpty() ? "0" : "1");
			m.put("qtime", str(a, "qtime"));
			m.put("atime", "");
			m.put("classId", from == null ? "" : str(from, "classId"));
			m.put("className", from == null ? "" : str(from, "studentOfCalssName"));
			m.put("answerResources", new ArrayList<>());
			rows.add(m);
		}
		out.put("teachBaseId", Math.max(base, 0));
		out.put("datas", rows);
	}

	private void ask(Req r, Map<String, Object> out) {
		String text = r.get("questionRemark").trim();
		if (text.isEmpty()) throw new Fail("提问内容不能为空");
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("id", ++counter);
		a.put("baseId", r.num("teachBaseId"));
		a.put("fromUserid", r.user.get("id"));
		a.put("questionRemark", text);
		a.put("answerContent", "");
		a.put("qtime", String.valueOf(System.currentTimeMillis()));
		table("asks").add(a);
		out.put("flag", "success");
	}

	// ---- resources ----

	private void teachingResource(Req r, Map<String, Object> out) {
		Map<String, Object> kp = r.num("teachBaseId") > 1 ? point("baseId", r.num("teachBaseId")) : null;
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> res : table("resources"))
			if (Boolean.TRUE.equals(res.get("inClass")) && (kp != null ? num(res, "knowledgeId") == num(kp, "id") : inSubject(res, r.num("subjectId"))))
				l.add(source(r, res));
		out.put("teachBaseId", kp == null ? 0 : kp.get("baseId"));
		if (!l.isEmpty()) out.put("source", l); // no source: the screen's "no data" (暂无数据)
	}

	private void publicSource(Req r, Map<String, Object> out) {
		int kid = r.num("knowledgeId"), cate = r.num("cateid");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> res : table("resources"))
			if (num(res, "cateid") > 0 && inSubject(res, r.num("subjectId")) && (kid <= 1 || num(res, "knowledgeId") == kid)
					&& (cate <= 0 || num(res, "cateid") == cate))
				l.add(pub(r, res, null));
		page(r, out, l, "datas");
	}

	private void mySource(Req r, Map<String, Object> out) {
		List<Object> l = new ArrayList<>();
		for (Object id : list(r.user.get("mySources"))) {
			Map<String, Object> res = resource(((Number) id).intValue());
			if (inSubject(res, r.num("subjectId"))) l.add(pub(r, res, null));
		}
		page(r, out, l, "datas");
	}

	private void pushedSource(Req r, Map<String, Object> out) {
		int kid = r.num("knowledgeId");
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> push : table("pushes")) {
			Map<String, Object> res = resource(num(push, "resourceId"));
			if (inSubject(res, r.num("subjectId")) && (kid <= 1 || num(res, "knowledgeId") == kid)) l.add(pub(r, res, push));
		}
		page(r, out, l, "datas");
	}

	private void unreadSource(Req r, Map<String, Object> out) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> push : table("pushes")) {
			Map<String, Object> res = resource(num(push, "resourceId"));
			if (inSubject(res, r.num("subjectId")) && !has(list(r.user.get("viewed")), push.get("id"))) l.add(source(r, res));
		}
		page(r, out, l, "datas");
	}

	private void setMySource(Req r, Map<String, Object> out) {
		Map<String, Object> res = resource(r.num("sourceId"));
		if (res == null) throw new Fail("资源不存在");
		List<Object> mine = list(r.user.get("mySources"));
		if (!has(mine, res.get("id"))) mine.add(res.get("id"));
		out.put("flag", "success");
	}

	private void removeMySource(Req r, Map<String, Object> out) {
		List<Object> mine = list(r.user.get("mySources"));
		if (!has(mine, r.num("sourceId"))) throw new Fail("该资源不在我的资源中");
		mine.removeIf(o -> String.valueOf(o).equals(String.valueOf(r.num("sourceId"))));
		out.put("flag", "success");
	}

	private void viewSource(Req r, Map<String, Object> out) {
		Object id = null;
		for (Map<String, Object> push : table("pushes"))
			if (num(push, "id") == r.num("pushResourceId")) id = push.get("id");
		if (id == null) throw new Fail("推送的资源不存在");
		List<Object> viewed = list(r.user.get("viewed"));
		if (!has(viewed, id)) viewed.add(id);
		out.put("flag", "success");
	}

	/** SourceModel / sourceModel / SourceDetailModel fields. */
	private Map<String, Object> source(Req r, Map<String, Object> res) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"id", "title", "extension", "typeid", "cateid", "chapterId", "chapterName", "subjectId", "subjectName"})
			m.put(k, res.get(k));
		String url = r.url(str(res, "file"));
		m.put("oldDir", url);
		m.put("newDir", url);
		m.put("urlShow", url);
		m.put("pdfDir", "");
		m.put("addtime", "2024-09-01");
		return m;
	}

	/** PublicSourcesModel fields; ssid and flag (1 = viewed) for a pushed resource. */
	private Map<String, Object> pub(Req r, Map<String, Object> res, Map<String, Object> push) {
		Map<String, Object> m = new LinkedHashMap<>();
		String url = r.url(str(res, "file"));
		m.put("resid", res.get("id"));
		m.put("ssid", push == null ? 0 : push.get("id"));
		m.put("kid", res.get("knowledgeId"));
		m.put("kname", res.get("knowledgeName"));
		m.put("userid", Integer.parseInt(str(r.user, "id")));
		m.put("restypeid", res.get("typeid"));
		m.put("extension", res.get("extension"));
		m.put("resTitle", res.get("title"));
		m.put("resUrl", url);
		m.put("resOldUrl", url);
		m.put("resShowUrl", url);
		m.put("pdfUrl", "");
		m.put("flag", push != null && has(list(r.user.get("viewed")), push.get("id")) ? 1 : 0);
		return m;
	}

	// ---- questions ----

	private void unfinished(Req r, Map<String, Object> out) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> q : table("questions"))
			if (inSubject(q, r.num("subjectId")) && Boolean.TRUE.equals(q.get("pushed")) && !answers(r).containsKey(str(q, "teachQuestionId")))
				l.add(question(r, q));
		out.put("questionList", l);
	}

	/** questionType "0" (reinforcement) or "1" (pre-class and review) is the question's category. */
	private void questionList(Req r, Map<String, Object> out) {
		Map<String, Object> kp = r.num("teachBaseId") > 1 ? point("baseId", r.num("teachBaseId")) : null;
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> q : table("questions"))
			if ((kp == null || num(q, "knowledgeId") == num(kp, "id")) && inSubject(q, r.num("subjectId"))
					&& (!r.p.containsKey("questionType") || num(q, "category") == r.num("questionType")))
				l.add(question(r, q));
		out.put("questionList", l);
	}

	private void errorQuestions(Req r, Map<String, Object> out) {
		List<Object> l = new ArrayList<>();
		for (Object id : list(r.user.get("errors"))) {
			Map<String, Object> q = question("teachQuestionId", Integer.parseInt(id.toString()));
			if (inSubject(q, r.num("subjectId"))) l.add(question(r, q));
		}
		out.put("questionList", l);
	}

	/** A related question: the same type at the same knowledge point, else in the same subject, else anywhere. */
	private void moreQuestion(Req r, Map<String, Object> out) {
		Map<String, Object> q = question("id", r.num("questionId")), more = null;
		if (q == null) throw new Fail("题目不存在");
		for (String same : new String[] {"knowledgeId", "subjectId", "questionType"})
			for (Map<String, Object> o : table("questions"))
				if (more == null && o != q && num(o, "questionType") == num(q, "questionType") && num(o, same) == num(q, same)) more = o;
		if (more == null) more = q;
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] {"id", "questionTitle", "questionBody", "questionAnalysis", "questionCount", "questionType", "questionAnswer"})
			m.put(k, more.get(k));
		List<Object> datas = new ArrayList<>();
		datas.add(Map.of("question", Json.write(m)));
		out.put("datas", datas);
	}

	private void deleteError(Req r, Map<String, Object> out) {
		List<Object> errors = list(r.user.get("errors"));
		if (!has(errors, r.get("teachQuestionId"))) throw new Fail("该题不在错题本中");
		errors.removeIf(o -> o.toString().equals(r.get("teachQuestionId")));
		out.put("flag", "success");
	}

	private void answer(Req r, Map<String, Object> out) {
		Map<String, Object> q = question("teachQuestionId", r.num("teachQuestionId"));
		if (q == null) throw new Fail("题目不存在");
		String a = r.get("userAnswer"), id = str(q, "teachQuestionId");
		if (a.isEmpty()) throw new Fail("答案不能为空");
		answers(r).put(id, a);
		List<Object> errors = list(r.user.get("errors"));
		if (!isRight(q, a) && !has(errors, id)) errors.add(id);
		out.put("flag", "success");
		out.put("newFilePath", "");
	}

	private void teachingQuestion(Req r, Map<String, Object> out) {
		int base = r.num("teachBaseId");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> pkg : table("packages")) {
			if (base > 1 && num(pkg, "baseId") != base) continue;
			List<Object> qs = new ArrayList<>();
			Set<String> types = new LinkedHashSet<>();
			for (Object id : (List<Object>) pkg.get("questions")) {
				Map<String, Object> q = question("teachQuestionId", ((Number) id).intValue());
				qs.add(question(r, q));
				types.add(TYPE_NAMES[num(q, "questionType")]);
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("packageId", pkg.get("id"));
			row.put("packageName", pkg.get("packageName"));
			row.put("questionTypes", String.join("、", types));
			row.put("questionList", qs);
			rows.add(row);
		}
		out.put("teachBaseId", Math.max(base, 0));
		page(r, out, rows, "datas");
	}

	/** A question with the user's answer ("" when not answered). */
	private Map<String, Object> question(Req r, Map<String, Object> q) {
		Map<String, Object> m = new LinkedHashMap<>(q);
		m.put("userAnswer", answers(r).getOrDefault(str(q, "teachQuestionId"), ""));
		return m;
	}

	private static boolean isRight(Map<String, Object> q, String answer) {
		return str(q, "questionAnswer").equals(answer);
	}

	// ---- group study ----

	private void discuss(Req r, Map<String, Object> out) {
		int base = r.num("teachBaseId");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> d : table("discussions")) {
			if (base > 1 && num(d, "baseId") != base) continue;
			List<Object> groups = new ArrayList<>();
			for (Map<String, Object> g : maps(d.get("groups"))) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("id", g.get("id"));
				m.put("teachDiscussId", d.get("id"));
				m.put("groupId", g.get("groupId"));
				m.put("groupName", g.get("groupName"));
				m.put("teamLeaderName", str(userById(str(g, "leader")), "realname"));
				m.put("content", r.url(str(g, "content")));
				m.put("status", g.get("status"));
				groups.add(m);
			}
			Map<String, Object> row = new LinkedHashMap<>();
			for (String k : new String[] {"title", "demand", "remark"})
				row.put(k, d.get(k));
			row.put("userGroups", groups);
			rows.add(row);
		}
		if (!rows.isEmpty()) out.putAll(map(rows.get(0)));
		out.put("teachBaseId", Math.max(base, 0));
		out.put("datas", rows);
	}

	private void results(Req r, Map<String, Object> out) {
		Map<String, Object> d = null;
		for (Map<String, Object> o : table("discussions"))
			if (num(o, "id") == r.num("discussId")) d = o;
		if (d == null) throw new Fail("讨论不存在");
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> g : maps(d.get("groups"))) {
			List<String> names = new ArrayList<>();
			for (Object id : (List<Object>) g.get("members"))
				names.add(str(userById(id.toString()), "realname"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", g.get("id"));
			m.put("teachDiscussId", d.get("id"));
			m.put("groupId", g.get("groupId"));
			m.put("groupName", g.get("groupName"));
			m.put("userNames", String.join(",", names));
			m.put("userNum", names.size());
			m.put("content", r.url(str(g, "content")));
			m.put("status", g.get("status"));
			rows.add(m);
		}
		out.put("teachBaseId", d.get("baseId"));
		out.put("datas", rows);
	}

	// ---- review pictures ----

	private void reviews(Req r, Map<String, Object> out) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> p : maps(r.user.get("reviews"))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", p.get("id"));
			m.put("isDelete", 0);
			m.put("picPath", r.url(str(p, "picPath")));
			m.put("userId", Integer.parseInt(str(r.user, "id")));
			l.add(m);
		}
		page(r, out, l, "datas");
	}

	private void saveReview(Req r, Map<String, Object> out) {
		if (r.get("picPath").isEmpty()) throw new Fail("图片地址不能为空");
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("id", ++counter);
		p.put("picPath", r.get("picPath"));
		maps(r.user.get("reviews")).add(p);
		out.put("flag", "success");
	}

	private void deleteReview(Req r, Map<String, Object> out) {
		if (!maps(r.user.get("reviews")).removeIf(p -> num(p, "id") == r.num("teachReviewResourceId"))) throw new Fail("图片不存在");
		out.put("flag", "success");
	}

	// ---- data helpers ----

	private static void page(Req r, Map<String, Object> out, List<Object> rows, String key) {
		int page = Math.max(1, r.num("page")), size = r.num("pageSize") > 0 ? r.num("pageSize") : Math.max(1, rows.size());
		int from = Math.min(rows.size(), (page - 1) * size);
		out.put(key, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
		out.put("page", page);
		out.put("pageSize", size);
		out.put("totalPage", (rows.size() + size - 1) / size);
		out.put("totalRecord", rows.size());
	}

	private List<Map<String, Object>> table(String key) {
		return maps(db.get(key));
	}

	private static List<Map<String, Object>> maps(Object o) {
		return (List<Map<String, Object>>) o;
	}

	private static List<Object> list(Object o) {
		return (List<Object>) o;
	}

	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	private static int num(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof Number ? ((Number) v).intValue() : -1;
	}

	private static String str(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString();
	}

	private static boolean has(List<?> l, Object id) {
		for (Object o : l)
			if (String.valueOf(o).equals(String.valueOf(id))) return true;
		return false;
	}

	/** subjectId 0 or absent (and "-1") means every subject. */
	private static boolean inSubject(Map<String, Object> m, int subjectId) {
		return m != null && (subjectId <= 0 || num(m, "subjectId") == subjectId);
	}

	private Map<String, Object> answers(Req r) {
		return map(r.user.get("answers"));
	}

	private Map<String, Object> user(String userName) {
		for (Map<String, Object> u : table("users"))
			if (str(u, "userName").equals(userName)) return u;
		return null;
	}

	private Map<String, Object> userById(String id) {
		for (Map<String, Object> u : table("users"))
			if (str(u, "id").equals(id)) return u;
		return null;
	}

	private Map<String, Object> point(String key, int value) {
		for (Map<String, Object> kp : points)
			if (num(kp, key) == value) return kp;
		return null;
	}

	private Map<String, Object> resource(int id) {
		for (Map<String, Object> res : table("resources"))
			if (num(res, "id") == id) return res;
		return null;
	}

	private Map<String, Object> question(String key, int value) {
		for (Map<String, Object> q : table("questions"))
			if (num(q, key) == value) return q;
		return null;
	}
}
