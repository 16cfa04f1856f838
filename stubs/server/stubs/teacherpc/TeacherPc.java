// Stand-in for the teacher's classroom PC: the TCP peer on port 9982 that the pad logs in to
// (frames [uint32 LE total length incl. these 4 bytes][msginfo.Msginfo.CMsg]). It prints and records
// every message the pad sends, and sends the teacher's messages (questions, lock, resource, groups,
// chat, title, picture, kick-out, replies) when tests call its methods or when lines are typed on its
// standard input (run alone; `help` lists them). It never closes a pad connection by itself (tests may call closePad).
package stubs.teacherpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import msginfo.Msginfo;

public class TeacherPc {

	public static final int PORT = 9982;
	public static final int ANNOUNCE_PORT = 2457;

	/** One message received from the pad: its head and its body (a parsed message, the raw ByteString, or null when absent). */
	public static final class Received {
		public final Msginfo.CMsgHead head;
		public final int seq;
		public final int type;
		public final Object body;

		Received(Msginfo.CMsgHead head, Object body) {
			this.head = head;
			this.seq = head.getSeq();
			this.type = head.getType();
			this.body = body;
		}

		@Override
		public String toString() {
			return "type " + type + " " + typeName(type) + " seq=" + seq + " " + describe(body);
		}
	}

	private final class Conn {
		final Socket socket;
		final OutputStream out;
		volatile boolean open = true;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}
	}

	private final int port;
	private ServerSocket server;
	private final List<Conn> conns = new ArrayList<Conn>();
	private final List<Received> received = new ArrayList<Received>();
	private final Set<Received> taken = Collections.newSetFromMap(new IdentityHashMap<Received, Boolean>());
	private final AtomicInteger seq = new AtomicInteger(0);

	public TeacherPc() {
		this(PORT);
	}

	public TeacherPc(int port) {
		this.port = port;
	}

	/** Binds 127.0.0.1:port and accepts pad connections on a daemon thread. */
	public synchronized TeacherPc start() throws IOException {
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		server = s;
		Thread t = new Thread(() -> acceptLoop(s), "TeacherPc-accept");
		t.setDaemon(true);
		t.start();
		System.out.println("[teacherpc] listening on 127.0.0.1:" + s.getLocalPort());
		return this;
	}

	/** Closes the server socket; pad connections already accepted are left open. */
	public synchronized void stop() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
			}
			server = null;
		}
	}

	public int getPort() {
		ServerSocket s = server;
		return s != null ? s.getLocalPort() : port;
	}

	public boolean isConnected() {
		return current() != null;
	}

	public boolean awaitConnection(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (conns) {
			while (current() == null) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				conns.wait(left);
			}
			return true;
		}
	}

	/** A copy of everything received so far (since the last clear()). */
	public List<Received> received() {
		synchronized (received) {
			return new ArrayList<Received>(received);
		}
	}

	/** Forgets the received messages. */
	public void clear() {
		synchronized (received) {
			received.clear();
			taken.clear();
		}
	}

	/**
	 * Waits for a message of this type that no earlier awaitType call has returned, and returns the
	 * oldest such; null on timeout.
	 */
	public Received awaitType(int type, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (received) {
			while (true) {
				for (int i = 0; i < received.size(); i++) {
					Received r = received.get(i);
					if (r.type == type && taken.add(r)) {
						return r;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				received.wait(left);
			}
		}
	}

	// --- messages to the pad -------------------------------------------------------------

	/** Type 5; pkgJson is the JSON text itself or the path of a file holding it. Returns the seq sent. */
	public int sendQuestions(String pkgId, String pkgTitle, String pkgJson, String pkgCount, String pkgType) throws IOException {
		return send(5, Msginfo.CMsgQuestionPkg.newBuilder().setPkgId(pkgId).setPkgTitle(pkgTitle)
				.setPkgJson(jsonText(pkgJson)).setPkgCount(pkgCount).setPkgType(pkgType).build());
	}

	/** Type 8. */
	public int sendLock(boolean isLock) throws IOException {
		return send(8, Msginfo.CmsgLockScreen.newBuilder().setIsLock(isLock).build());
	}

	/** Type 9. */
	public int sendResource(String fileTitle, String fileUrl, String fileFormat, String typeid) throws IOException {
		return send(9, Msginfo.CmsgTeacherResources.newBuilder().setFileTitle(fileTitle).setFileUrl(fileUrl)
				.setFileFormat(fileFormat).setTypeid(typeid).build());
	}

	/** Type 10; groupsContent is the JSON text itself or the path of a file holding it. */
	public int sendGroups(String groupsContent, String discussGroupId, String discussId) throws IOException {
		return send(10, Msginfo.CmsgTeacherSendGroups.newBuilder().setGroupsContent(jsonText(groupsContent))
				.setDiscussGroupId(discussGroupId).setDiscussId(discussId).build());
	}

	/** Type 13. */
	public int sendChat(String content, String fromName, String groupId) throws IOException {
		return send(13, Msginfo.CmsgFenZuChartReceive.newBuilder().setContent(content).setFromName(fromName)
				.setGroupId(groupId).build());
	}

	/** Type 15. */
	public int sendTitle(String teachTitle) throws IOException {
		return send(15, Msginfo.CmsgTeachTitle.newBuilder().setTeachTitle(teachTitle).build());
	}

	/** Type 17. */
	public int sendPicture(String pictrueUrl) throws IOException {
		return send(17, Msginfo.CmsgPcToPadPictrue.newBuilder().setPictrueUrl(pictrueUrl).build());
	}

	/** Type 3, no body. */
	public int kickOut() throws IOException {
		return send(3, null);
	}

	/** Type 2 with the request's seq and no body. */
	public int reply(int requestSeq) throws IOException {
		return reply(requestSeq, null);
	}

	/** Type 2 with the request's seq; body may be null. */
	public int reply(int requestSeq, GeneratedMessage body) throws IOException {
		return write(Msginfo.CMsgHead.newBuilder().setSeq(requestSeq).setType(2).setVer(1).build(), body);
	}

	/** Any type with a new seq; body may be null. Returns the seq sent. */
	public int send(int type, GeneratedMessage body) throws IOException {
		return write(Msginfo.CMsgHead.newBuilder().setSeq(seq.incrementAndGet()).setType(type).setVer(1).build(), body);
	}

	/** Closes the pad's current connection, as a PC whose program quits would. */
	public void closePad() throws IOException {
		Conn c = current();
		if (c != null) {
			c.socket.close();
			closed(c);
		}
	}

	/** Announces this PC by one UDP datagram to 127.0.0.1:2457. */
	public void announce() throws IOException {
		byte[] data = ("TeacherPc " + getPort()).getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket ds = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			ds.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), ANNOUNCE_PORT));
		}
		System.out.println("[teacherpc] announced on udp 127.0.0.1:" + ANNOUNCE_PORT);
	}

	private int write(Msginfo.CMsgHead head, GeneratedMessage body) throws IOException {
		Conn c = current();
		if (c == null) {
			throw new IOException("no pad connected");
		}
		Msginfo.CMsg.Builder b = Msginfo.CMsg.newBuilder().setMsghead(head.toByteString());
		if (body != null) {
			b.setMsgbody(body.toByteString());
		}
		byte[] msg = b.build().toByteArray();
		int len = msg.length + 4;
		byte[] frame = new byte[len];
		frame[0] = (byte) len;
		frame[1] = (byte) (len >>> 8);
		frame[2] = (byte) (len >>> 16);
		frame[3] = (byte) (len >>> 24);
		System.arraycopy(msg, 0, frame, 4, msg.length);
		try {
			synchronized (c.out) {
				c.out.write(frame);
				c.out.flush();
			}
		} catch (IOException e) {
			closed(c);
			throw e;
		}
		System.out.println("[teacherpc] >> type " + head.getType() + " " + typeName(head.getType()) + " seq="
				+ head.getSeq() + " " + describe(body));
		return head.getSeq();
	}

	// --- connections and frames from the pad ---------------------------------------------

	private Conn current() {
		synchronized (conns) {
			for (int i = conns.size() - 1; i >= 0; i--) {
				if (conns.get(i).open) {
					return conns.get(i);
				}
			}
			return null;
		}
	}

	private void closed(Conn c) {
		synchronized (conns) {
			c.open = false;
			conns.notifyAll();
		}
	}

	private void acceptLoop(ServerSocket s) {
		while (!s.isClosed()) {
			try {
				Socket sock = s.accept();
				Conn c = new Conn(sock);
				synchronized (conns) {
					conns.add(c);
					conns.notifyAll();
				}
				System.out.println("[teacherpc] pad connected from " + sock.getRemoteSocketAddress());
				Thread t = new Thread(() -> readLoop(c), "TeacherPc-read");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!s.isClosed()) {
					System.out.println("[teacherpc] accept failed: " + e);
				}
			}
		}
	}

	private void readLoop(Conn c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			byte[] lenBytes = new byte[4];
			while (true) {
				in.readFully(lenBytes);
				int len = (lenBytes[0] & 0xff) | (lenBytes[1] & 0xff) << 8 | (lenBytes[2] & 0xff) << 16
						| (lenBytes[3] & 0xff) << 24;
				if (len < 4) {
					System.out.println("[teacherpc] bad frame length " + len + "; this connection is no longer read");
					return;
				}
				byte[] data = new byte[len - 4];
				in.readFully(data);
				onFrame(data);
			}
		} catch (EOFException e) {
			System.out.println("[teacherpc] pad closed the connection");
		} catch (IOException e) {
			System.out.println("[teacherpc] connection lost: " + e);
		} finally {
			closed(c);
		}
	}

	private void onFrame(byte[] data) {
		Received r;
		try {
			Msginfo.CMsg msg = Msginfo.CMsg.parseFrom(data);
			Msginfo.CMsgHead head = Msginfo.CMsgHead.parseFrom(msg.getMsghead());
			Object body = msg.hasMsgbody() ? parseBody(head.getType(), msg.getMsgbody()) : null;
			r = new Received(head, body);
		} catch (IOException e) {
			System.out.println("[teacherpc] << unparsable frame of " + data.length + " bytes: " + e);
			return;
		}
		System.out.println("[teacherpc] << " + r);
		synchronized (received) {
			received.add(r);
			received.notifyAll();
		}
	}

	private static Object parseBody(int type, ByteString b) {
		try {
			switch (type) {
			case 1:
				return Msginfo.CMsgLoginInfo.parseFrom(b);
			case 6:
				return Msginfo.CMsgReceivePkg.parseFrom(b);
			case 7:
				return Msginfo.CMsgAnswerQuestion.parseFrom(b);
			case 11:
				return Msginfo.CmsgTeacherSendGroups.parseFrom(b);
			case 14:
				return Msginfo.CmsgFenZuchatSend.parseFrom(b);
			case 16:
				return Msginfo.CmsgPadToPcPictrue.parseFrom(b);
			default:
				return b;
			}
		} catch (IOException e) {
			return b;
		}
	}

	// --- text ----------------------------------------------------------------------------

	static String typeName(int type) {
		switch (type) {
		case 1: return "login";
		case 2: return "reply";
		case 3: return "kick-out";
		case 4: return "raise hand";
		case 5: return "questions";
		case 6: return "questions ack";
		case 7: return "answer";
		case 8: return "lock";
		case 9: return "resource";
		case 10: return "groups";
		case 11: return "group result";
		case 12: return "groups ack";
		case 13: return "chat to pad";
		case 14: return "chat from pad";
		case 15: return "title";
		case 16: return "picture";
		case 17: return "picture url";
		default: return "unknown";
		}
	}

	static String describe(Object body) {
		if (body == null) {
			return "(no body)";
		}
		if (body instanceof ByteString) {
			return "(" + ((ByteString) body).size() + " bytes)";
		}
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<Descriptors.FieldDescriptor, Object> e : ((GeneratedMessage) body).getAllFields().entrySet()) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(e.getKey().getName()).append('=');
			Object v = e.getValue();
			if (v instanceof ByteString) {
				sb.append(((ByteString) v).size()).append(" bytes");
			} else if (v instanceof String) {
				String s = (String) v;
				sb.append('"').append(s.length() > 300 ? s.substring(0, 80) + "…\" (" + s.length() + " chars)" : s + "\"");
			} else {
				sb.append(v);
			}
		}
		return sb.append('}').toString();
	}

	/** Text starting with '{' or '[' is JSON itself; anything else names a file to read. */
	static String jsonText(String jsonOrFile) throws IOException {
		String t = jsonOrFile.trim();
		if (t.startsWith("{") || t.startsWith("[")) {
			return jsonOrFile;
		}
		return new String(Files.readAllBytes(new File(t).toPath()), StandardCharsets.UTF_8);
	}

	// --- run alone -----------------------------------------------------------------------

	static final String USAGE = String.join("\n",
			"commands (one per line):",
			"  questions PKGID TITLE COUNT TYPE FILE_OR_JSON   type 5; JSON {\"datas\":[{\"questionTitle\",\"questionBody\",\"id\",",
			"                                                  \"questionAnalysis\",\"questionAnswer\",\"questionCount\",\"questionType\"}]}",
			"  lock on|off                                     type 8",
			"  resource TITLE URL FORMAT TYPEID                type 9",
			"  groups DISCUSSGROUPID DISCUSSID FILE_OR_JSON    type 10; JSON {\"Title\",\"Remark\",\"Demand\",\"groupid\",",
			"                                                  \"users\":[{\"id\",\"realname\",\"isTl\",\"avatar\"}]}",
			"  chat FROMNAME GROUPID TEXT                      type 13",
			"  title TEXT                                      type 15",
			"  picture URL                                     type 17",
			"  kick                                            type 3",
			"  reply SEQ                                       type 2 with that seq, no body",
			"  announce                                        UDP datagram to 127.0.0.1:" + ANNOUNCE_PORT,
			"  help | quit",
			"the last argument takes the rest of the line; FILE_OR_JSON starting with { or [ is JSON, else a file path");

	/** Runs one command line; returns false for quit. */
	public boolean command(String line) {
		String l = line.trim();
		if (l.isEmpty()) {
			return true;
		}
		String[] w = l.split("\\s+", 2);
		String cmd = w[0];
		String rest = w.length > 1 ? w[1] : "";
		try {
			switch (cmd) {
			case "help":
				System.out.println(USAGE);
				break;
			case "quit":
			case "exit":
				return false;
			case "lock":
				if (!rest.equals("on") && !rest.equals("off")) {
					throw new IllegalArgumentException("lock on|off");
				}
				sendLock(rest.equals("on"));
				break;
			case "title":
				sendTitle(rest);
				break;
			case "resource": {
				String[] a = args(rest, 4, "resource TITLE URL FORMAT TYPEID");
				sendResource(a[0], a[1], a[2], a[3]);
				break;
			}
			case "questions": {
				String[] a = args(rest, 5, "questions PKGID TITLE COUNT TYPE FILE_OR_JSON");
				sendQuestions(a[0], a[1], a[4], a[2], a[3]);
				break;
			}
			case "groups": {
				String[] a = args(rest, 3, "groups DISCUSSGROUPID DISCUSSID FILE_OR_JSON");
				sendGroups(a[2], a[0], a[1]);
				break;
			}
			case "chat": {
				String[] a = args(rest, 3, "chat FROMNAME GROUPID TEXT");
				sendChat(a[2], a[0], a[1]);
				break;
			}
			case "picture":
				sendPicture(args(rest, 1, "picture URL")[0]);
				break;
			case "kick":
				kickOut();
				break;
			case "reply":
				reply(Integer.parseInt(args(rest, 1, "reply SEQ")[0]));
				break;
			case "announce":
				announce();
				break;
			default:
				System.out.println("unknown command; type help");
			}
		} catch (IllegalArgumentException e) {
			System.out.println("usage: " + e.getMessage());
		} catch (IOException e) {
			System.out.println("[teacherpc] not sent: " + e.getMessage());
		}
		return true;
	}

	private static String[] args(String rest, int n, String usage) {
		String[] a = rest.trim().split("\\s+", n);
		if (rest.trim().isEmpty() || a.length < n) {
			throw new IllegalArgumentException(usage);
		}
		return a;
	}

	/** Usage: TeacherPc [port]; reads commands from standard input. */
	public static void main(String[] args) throws Exception {
		TeacherPc pc = new TeacherPc(args.length > 0 ? Integer.parseInt(args[0]) : PORT).start();
		System.out.println("type help for the commands");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!pc.command(line)) {
				pc.stop();
				System.exit(0);
			}
		}
		System.out.println("[teacherpc] standard input closed; still serving until killed");
		Thread.currentThread().join();
	}
}
