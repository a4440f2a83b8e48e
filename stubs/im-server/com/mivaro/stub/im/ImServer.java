// Stand-in for the chat (IM) server the app's long connection talks to. It speaks the packet
// protocol of the app's codec (yunxin.common.service.message.codec) on this machine.
package com.mivaro.stub.im;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.AttributeKey;

/**
 * The wire format: each frame is a 4-byte big-endian length and the UTF-8 JSON
 * {"head":{"cmd","type","id","from","to","date",...},"body":{...}}; "type" is "1" for a request
 * and "2" for the answer, which repeats the request's "id". Field values are strings.
 * <ul>
 * <li>0006 connect: head "uid"/"sid" (or body userID/sessionID) must match a session given to
 * {@link #addSession}; answer retCode 10001, else 2002 (token invalid). A second login of the same
 * user sends 0014 (conflict) to the older connection and closes it.</li>
 * <li>0030 heartbeat: answered with the same id.</li>
 * <li>0001 send: answered with retCode 20001 and the chatType (20002 without an addressee); the
 * message is kept in the addressee's box (head "to") under the next version, and a connected
 * addressee gets 0005 {"msgNotice":"1"} and pulls. A message of type 150 (recall, content
 * {"msgID":id}) marks that message recalled.</li>
 * <li>0002 pull (body "msgVersion"): every kept message above that version as 0002, then
 * {"isEndMsg":"1","msgVersion":last}.</li>
 * <li>0040 read receipt: answered with retCode 1002 and passed on to the addressee "to".</li>
 * <li>Group chat ({@link #addGroup}): 0400 send (group from body "groupId", else "chatID" without
 * its "G") is acknowledged as a server push 0400 {"retCode":"1000","groupId","msgSeq"} and kept in
 * the group's history under the next seq; the other connected members get it as 0400 of type "2"
 * (the app's group businesses take deliveries as answers and acknowledgements as pushes). 0402
 * recall (msgType 10009) or forced delete (10008), content {"msgID":id}, is acknowledged the same way
 * and announced to the connected members as a 0407 group change. 0406 (body groupId, startMsgSeq,
 * endMsgSeq) answers the kept messages in that range.</li>
 * <li>0031, 0070, 0072 and the other requests: answered with retCode 0; before login every request
 * but 0006 is answered with 403.</li>
 * </ul>
 * {@link #push} sends any server request (0004 conversation, 0013 close, 0016 reconnect, 0021 queue
 * ...) to a connected user. Every packet received is recorded. The sign-in token itself comes from
 * the backend stand-in (data/talk8a.shop.example/.../customerIdentity.htm).
 */
public class ImServer {
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss SSS";
    private static final AttributeKey<String> USER = AttributeKey.valueOf("imUser");
    private final Gson gson = new Gson();
    private final int requestedPort;
    private int port;
    private NioEventLoopGroup boss;
    private NioEventLoopGroup workers;
    private Channel serverChannel;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> boxes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> recalled = new ConcurrentHashMap<>();
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private long version = 0;
    private final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> groupHistory = new ConcurrentHashMap<>();
    private long groupSeq = 0;

    public ImServer(int port) {
        this.requestedPort = port;
    }

    public ImServer start() throws InterruptedException {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        ServerBootstrap bootstrap = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .option(io.netty.channel.ChannelOption.SO_REUSEADDR, true)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                        ch.pipeline().addLast(new LengthFieldPrepender(4));
                        ch.pipeline().addLast(new Handler());
                    }
                });
        serverChannel = bootstrap.bind("127.0.0.1", requestedPort).sync().channel();
        port = ((java.net.InetSocketAddress) serverChannel.localAddress()).getPort();
        return this;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
        }
        for (Channel channel : online.values()) {
            channel.close();
        }
        if (boss != null) {
            boss.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            workers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    /** Lets userId log in with sessionId (the token the app got from sign-in). */
    public void addSession(String userId, String sessionId) {
        sessions.put(userId, sessionId);
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Drops the user's connection from the server side. */
    public void disconnect(String userId) {
        Channel channel = online.remove(userId);
        if (channel != null) {
            channel.close().syncUninterruptibly();
        }
    }

    /** The next packet the server received within the time, or null. */
    public JsonObject nextReceived(long millis) throws InterruptedException {
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** The next received packet with the command, skipping others, or null. */
    public JsonObject nextReceived(String cmd, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        JsonObject packet;
        while ((packet = received.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (cmd.equals(str(packet.getAsJsonObject("head"), "cmd"))) {
                return packet;
            }
        }
        return null;
    }

    public boolean isRecalled(String msgId) {
        return recalled.containsKey(msgId);
    }

    /** Kept messages of a user (as delivered in 0002 bodies). */
    public synchronized List<JsonObject> box(String userId) {
        return new ArrayList<>(boxes.getOrDefault(userId, new ArrayList<>()));
    }

    /** Sends a server request to a connected user; false when the user is not connected. */
    public boolean push(String userId, String cmd, Map<String, String> body) {
        return push(userId, cmd, "1", body);
    }

    /** The same with the packet's type: "2" for the pushes the app reads as answers (a subscription message 0022); values may nest. */
    public boolean push(String userId, String cmd, String type, Map<String, ?> body) {
        Channel channel = online.get(userId);
        if (channel == null) {
            return false;
        }
        write(channel, head(cmd, type, UUID.randomUUID().toString(), "server", userId), gson.toJsonTree(body).getAsJsonObject());
        return true;
    }

    /** Keeps a message for userId as if another user sent it; a connected user is told (0005). */
    public synchronized JsonObject deliver(String from, String to, Map<String, String> body) {
        JsonObject message = gson.toJsonTree(body).getAsJsonObject();
        return store(from, to, message, str(message, "msgID"));
    }

    private synchronized JsonObject store(String from, String to, JsonObject message, String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            msgId = UUID.randomUUID().toString();
        }
        message.addProperty("msgID", msgId);
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("msgVersion", String.valueOf(++version));
        if (!message.has("time")) {
            message.addProperty("time", now());
        }
        boxes.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        Channel channel = online.get(to);
        if (channel != null) {
            JsonObject notice = new JsonObject();
            notice.addProperty("msgNotice", "1");
            write(channel, head("0005", "1", UUID.randomUUID().toString(), "server", to), notice);
        }
        return message;
    }

    /** A group and its members (user ids). */
    public void addGroup(String groupId, String... members) {
        groups.put(groupId, new ArrayList<>(java.util.Arrays.asList(members)));
    }

    /** Kept messages of a group, oldest first. */
    public synchronized List<JsonObject> groupHistory(String groupId) {
        return new ArrayList<>(groupHistory.getOrDefault(groupId, new ArrayList<>()));
    }

    /** Keeps a message of member "from" in the group and delivers it to the other connected members. */
    public synchronized JsonObject sendToGroup(String from, String groupId, Map<String, String> body) {
        JsonObject message = gson.toJsonTree(body).getAsJsonObject();
        if (str(message, "msgID") == null) {
            message.addProperty("msgID", UUID.randomUUID().toString());
        }
        message.addProperty("userId", from);
        message.addProperty("groupId", groupId);
        message.addProperty("chatType", "2");
        message.addProperty("msgSeq", String.valueOf(++groupSeq));
        message.addProperty("time", now());
        groupHistory.computeIfAbsent(groupId, k -> new ArrayList<>()).add(message);
        for (String member : groups.getOrDefault(groupId, new ArrayList<>())) {
            Channel channel = online.get(member);
            if (!member.equals(from) && channel != null) {
                write(channel, head("0400", "2", str(message, "msgID"), from, member), message);
            }
        }
        return message;
    }

    private synchronized void groupChange(String groupId, String msgType, String target) {
        JsonObject change = new JsonObject();
        change.addProperty("msgType", msgType);
        change.addProperty("groupId", groupId);
        change.addProperty("msgCentent", "{\"msgID\":\"" + target + "\"}");
        change.addProperty("msgSeq", String.valueOf(++groupSeq));
        JsonObject body = new JsonObject();
        body.addProperty("retCode", "10000");
        for (String key : new String[]{"minGroupConfigSeq", "maxGroupConfigSeq", "arrGroupConfigSeq", "msgSeqNum", "arrSeqNum"}) {
            body.addProperty(key, groupSeq);
        }
        body.addProperty("isNeedGoonPull", "0");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(change);
        body.add("list", list);
        for (String member : groups.getOrDefault(groupId, new ArrayList<>())) {
            Channel channel = online.get(member);
            if (channel != null) {
                write(channel, head("0407", "1", UUID.randomUUID().toString(), "server", member), body);
            }
        }
    }

    private static String groupOf(JsonObject body) {
        String groupId = str(body, "groupId");
        String chatId = str(body, "chatID");
        if ((groupId == null || groupId.isEmpty()) && chatId != null) {
            groupId = chatId.startsWith("G") ? chatId.substring(1) : chatId;
        }
        return groupId;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static String str(JsonObject object, String key) {
        if (object == null) {
            return null;
        }
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject head(String cmd, String type, String id, String from, String to) {
        JsonObject head = new JsonObject();
        head.addProperty("cmd", cmd);
        head.addProperty("type", type);
        head.addProperty("id", id);
        if (from != null) {
            head.addProperty("from", from);
        }
        if (to != null) {
            head.addProperty("to", to);
        }
        head.addProperty("date", now());
        return head;
    }

    private void write(Channel channel, JsonObject head, JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.add("head", head);
        if (body != null) {
            frame.add("body", body);
        }
        ByteBuf buf = Unpooled.copiedBuffer(gson.toJson(frame), StandardCharsets.UTF_8);
        channel.writeAndFlush(buf);
    }

    private JsonObject answer(ChannelHandlerContext ctx, JsonObject request, String retCode) {
        JsonObject head = request.getAsJsonObject("head");
        JsonObject body = new JsonObject();
        body.addProperty("retCode", retCode);
        write(ctx.channel(), head(str(head, "cmd"), "2", str(head, "id"), "server", ctx.channel().attr(USER).get()), body);
        return body;
    }

    private final class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            JsonObject packet;
            try {
                packet = JsonParser.parseString(msg.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                ctx.close();
                return;
            }
            received.add(packet);
            JsonObject head = packet.getAsJsonObject("head");
            JsonObject body = packet.has("body") && packet.get("body").isJsonObject() ? packet.getAsJsonObject("body") : new JsonObject();
            String cmd = str(head, "cmd");
            String user = ctx.channel().attr(USER).get();
            if ("0006".equals(cmd)) {
                login(ctx, packet, head, body);
            } else if ("2".equals(str(head, "type"))) {
                return; // answers of the client (heartbeat replies) need nothing
            } else if (user == null) {
                answer(ctx, packet, "403"); // not logged in
            } else if ("0030".equals(cmd)) {
                answer(ctx, packet, "0");
            } else if ("0001".equals(cmd)) {
                send(ctx, packet, head, body, user);
            } else if ("0002".equals(cmd)) {
                pull(ctx, body, user);
            } else if ("0040".equals(cmd)) {
                readReceipt(ctx, packet, body, user);
            } else if ("0400".equals(cmd) || "0402".equals(cmd)) {
                groupSend(ctx, cmd, head, body, user);
            } else if ("0406".equals(cmd)) {
                groupList(ctx, packet, body);
            } else {
                answer(ctx, packet, "0");
            }
        }

        private void login(ChannelHandlerContext ctx, JsonObject packet, JsonObject head, JsonObject body) {
            String userId = str(head, "uid") != null ? str(head, "uid") : str(body, "userID");
            String sessionId = str(head, "sid") != null ? str(head, "sid") : str(body, "sessionID");
            if (userId == null || sessionId == null || !sessionId.equals(sessions.get(userId))) {
                answer(ctx, packet, "2002");
                return;
            }
            ctx.channel().attr(USER).set(userId);
            Channel older = online.put(userId, ctx.channel());
            if (older != null && older != ctx.channel()) {
                write(older, head("0014", "1", UUID.randomUUID().toString(), "server", userId), new JsonObject());
                older.close();
            }
            answer(ctx, packet, "10001");
        }

        private void send(ChannelHandlerContext ctx, JsonObject packet, JsonObject head, JsonObject body, String user) {
            String to = str(head, "to");
            String msgId = str(head, "id");
            JsonObject ack = new JsonObject();
            ack.addProperty("retCode", to == null || to.isEmpty() ? "20002" : "20001");
            ack.addProperty("chatType", str(body, "chatType"));
            if (to != null && !to.isEmpty()) {
                // a recall without a target only travels on
                String target = "150".equals(str(body, "msgType")) ? recallTarget(body) : null;
                if (target != null) {
                    recalled.put(target, Boolean.TRUE);
                }
                store(user, to, body.deepCopy(), msgId);
            }
            write(ctx.channel(), head("0001", "2", msgId, "server", user), ack);
        }

        /** The msgID a recall or delete names in its content, or null. */
        private String recallTarget(JsonObject body) {
            try {
                return str(JsonParser.parseString(str(body, "msgCentent")).getAsJsonObject(), "msgID");
            } catch (RuntimeException notJson) {
                return null;
            }
        }

        private void groupSend(ChannelHandlerContext ctx, String cmd, JsonObject head, JsonObject body, String user) {
            String groupId = groupOf(body);
            String msgType = str(body, "msgType");
            JsonObject ack = new JsonObject();
            ack.addProperty("retCode", groups.containsKey(groupId) ? "1000" : "1001");
            ack.addProperty("groupId", groupId);
            ack.addProperty("contactId", groupId);
            ack.addProperty("msgType", msgType);
            if (!groups.containsKey(groupId)) {
                write(ctx.channel(), head(cmd, "1", str(head, "id"), "server", user), ack);
                return;
            }
            if ("0402".equals(cmd)) {
                // no target: nothing to announce
                String target = recallTarget(body);
                if (target != null) {
                    recalled.put(target, Boolean.TRUE);
                    groupChange(groupId, msgType, target);
                }
                write(ctx.channel(), head(cmd, "1", str(head, "id"), "server", user), ack);
                return;
            }
            Map<String, String> message = new java.util.HashMap<>();
            for (String key : body.keySet()) {
                if (body.get(key).isJsonPrimitive()) {
                    message.put(key, body.get(key).getAsString());
                }
            }
            message.put("msgID", str(head, "id"));
            JsonObject kept = sendToGroup(user, groupId, message);
            ack.addProperty("msgSeq", str(kept, "msgSeq"));
            write(ctx.channel(), head(cmd, "1", str(head, "id"), "server", user), ack);
        }

        private void groupList(ChannelHandlerContext ctx, JsonObject packet, JsonObject body) {
            String groupId = str(body, "groupId");
            long start = parse(str(body, "startMsgSeq"));
            long end = parse(str(body, "endMsgSeq"));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonObject message : groupHistory(groupId)) {
                long seq = parse(str(message, "msgSeq"));
                if (seq >= Math.min(start, end) && (Math.max(start, end) <= 0 || seq <= Math.max(start, end))) {
                    list.add(message);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("retCode", "10000");
            reply.addProperty("groupId", groupId);
            reply.addProperty("startMsgSeq", str(body, "startMsgSeq"));
            reply.addProperty("endMsgSeq", str(body, "endMsgSeq"));
            reply.add("list", list);
            JsonObject head = packet.getAsJsonObject("head");
            write(ctx.channel(), head("0406", "2", str(head, "id"), "server", ctx.channel().attr(USER).get()), reply);
        }

        private long parse(String number) {
            try {
                return Long.parseLong(number);
            } catch (RuntimeException e) {
                return 0;
            }
        }

        private void pull(ChannelHandlerContext ctx, JsonObject body, String user) {
            long from = 0;
            try {
                from = Long.parseLong(str(body, "msgVersion"));
            } catch (RuntimeException ignored) {
                // no version: everything kept
            }
            long last = from;
            for (JsonObject message : box(user)) {
                long v = Long.parseLong(str(message, "msgVersion"));
                if (v > from) {
                    write(ctx.channel(), head("0002", "1", str(message, "msgID"), str(message, "from"), user), message);
                    last = Math.max(last, v);
                }
            }
            JsonObject end = new JsonObject();
            end.addProperty("isEndMsg", "1");
            end.addProperty("msgVersion", String.valueOf(last));
            write(ctx.channel(), head("0002", "1", UUID.randomUUID().toString(), "server", user), end);
        }

        private void readReceipt(ChannelHandlerContext ctx, JsonObject packet, JsonObject body, String user) {
            JsonObject head = packet.getAsJsonObject("head");
            JsonObject reply = body.deepCopy();
            reply.addProperty("retCode", "1002");
            write(ctx.channel(), head("0040", "2", str(head, "id"), "server", user), reply);
            String to = str(body, "to");
            Channel channel = to == null ? null : online.get(to);
            if (channel != null) {
                JsonObject notice = body.deepCopy();
                notice.addProperty("from", user);
                write(channel, head("0040", "1", UUID.randomUUID().toString(), user, to), notice);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String user = ctx.channel().attr(USER).get();
            if (user != null) {
                online.remove(user, ctx.channel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    /** Start command: ImServer [port [user=session ...]]; prints each packet it receives. */
    public static void main(String[] args) throws Exception {
        ImServer server = new ImServer(args.length > 0 ? Integer.parseInt(args[0]) : 6700).start();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if (pair.length == 2) {
                server.addSession(pair[0], pair[1]);
            }
        }
        System.out.println("chat server stand-in on 127.0.0.1:" + server.port());
        while (true) {
            JsonObject packet = server.nextReceived(1000);
            if (packet != null) {
                System.out.println(packet);
            }
        }
    }
}
