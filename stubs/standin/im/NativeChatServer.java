/* Stand-in for the native customer-service chat's socket server (the IM host, DomainType.IMHOST, that
 * app.im.chat.ChatService and imnative.service.IMService connect to; it can't be had): a small TCP server on this
 * machine that speaks the packets the app's own encoder and decoder define and keeps each dialog's messages in memory.
 *
 * A packet is a 12-byte head, highest byte first: operation (short), package id (short), an int whose highest byte
 * is the protocol version (1), the body's length in bytes (int); then the body, JSON. A request (operation > 0) has
 * the body {clientId, data, timestamp, sign}, sign = MD5(clientId + data + timestamp + key); an answer (the negated
 * operation, the request's package id) has {status, description, data, timestamp, sign},
 * sign = MD5(data + description + status + timestamp + key); status "1" is success, a request whose sign does not
 * match is answered "0". The key is the one both sides share (the app signs with its chat host setting,
 * app.domain.DefaultDomains).
 * The client's requests, with data as JSON:
 *  1 authorise {dialogId, userId, userType}: the connection speaks for that user.
 *  2 send {messageType, dialogId, content}: the message is kept in its dialog under the next id, answered
 *    {messageId}, and pushed to the other connections that wait on the dialog.
 *  3 history {dialogId, firstReceivedId, limit}: up to limit messages older than firstReceivedId (the newest when it is
 *    0 or missing), newest first, with nextId the oldest id given, or -1 when there is none.
 *  4 heart beat; 5 offline: answered, then the connection is closed; 6 wait {dialogId}: the connection gets the
 *    dialog's new messages.
 * A new message is pushed as a request of operation 1 whose data is {nextId, events: [message]}; the client answers -1.
 * A message is {id, senderId: {userId, nickName}, talkerNickName, createDate (seconds), messageType, content}, content
 * being the message JSON the app sends ({content, isHtml, ...}).
 * give(dialogId, userId, nickName, text) hands it a text from another user of the dialog, kept and pushed as a sent one.
 * Start: in-process, NativeChatServer.start(key, 0) (127.0.0.1, a free port), getHost(), getPort(), close(). */
package standin.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class NativeChatServer implements Closeable {
    private static final String SUCCESS = "1";
    private static final String FAILURE = "0";

    private final ServerSocket server;
    private final String key;
    private final Map<String, List<JsonObject>> dialogs = new ConcurrentHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final AtomicInteger pushId = new AtomicInteger();

    private NativeChatServer(ServerSocket server, String key) {
        this.server = server;
        this.key = key == null ? "" : key;
    }

    /** Starts listening on 127.0.0.1:port (0 takes a free port), signing with key. */
    public static NativeChatServer start(String key, int port) throws IOException {
        NativeChatServer chat = new NativeChatServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), key);
        Thread accept = new Thread(chat::accept, "native-chat-server");
        accept.setDaemon(true);
        accept.start();
        return chat;
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The messages of a dialog, oldest first. */
    public List<JsonObject> messages(String dialogId) {
        return new ArrayList<>(dialog(dialogId));
    }

    /** Keeps a text from another user of the dialog and pushes it to the connections that wait on it. */
    public JsonObject give(String dialogId, String userId, String nickName, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("content", text);
        message.addProperty("isHtml", 0);
        return keep(dialogId, userId, nickName, "1", message.toString(), null);
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                connections.add(connection);
                Thread reader = new Thread(connection::read, "native-chat-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private List<JsonObject> dialog(String dialogId) {
        return dialogs.computeIfAbsent(String.valueOf(dialogId), id -> new CopyOnWriteArrayList<>());
    }

    private JsonObject keep(String dialogId, String userId, String nickName, String type, String content, Connection from) {
        JsonObject sender = new JsonObject();
        sender.addProperty("userId", userId);
        sender.addProperty("nickName", nickName);
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId.getAndIncrement());
        message.add("senderId", sender);
        message.addProperty("talkerNickName", nickName);
        message.addProperty("createDate", (int) (System.currentTimeMillis() / 1000));
        message.addProperty("messageType", type);
        message.addProperty("content", content);
        dialog(dialogId).add(message);
        JsonObject push = new JsonObject();
        push.addProperty("nextId", message.get("id").getAsLong());
        JsonArray events = new JsonArray();
        events.add(message);
        push.add("events", events);
        for (Connection connection : connections) {
            if (connection != from && String.valueOf(dialogId).equals(connection.waitingOn)) {
                connection.push(push);
            }
        }
        return message;
    }

    private JsonObject history(String dialogId, long before, int limit) {
        List<JsonObject> all = dialog(dialogId);
        JsonArray events = new JsonArray();
        long oldest = -1;
        for (int i = all.size() - 1; i >= 0 && events.size() < limit; i--) {
            long id = all.get(i).get("id").getAsLong();
            if (before <= 0 || id < before) {
                events.add(all.get(i));
                oldest = id;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("nextId", oldest);
        answer.add("events", events);
        return answer;
    }

    private String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One client's connection: the user it authorised as and the dialog it waits on. */
    private final class Connection {
        private final Socket socket;
        private final OutputStream out;
        private volatile String userId;
        private volatile String waitingOn;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    short operation = in.readShort();
                    short packageId = in.readShort();
                    in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    if (operation > 0) {
                        answer(operation, packageId, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        private void answer(short operation, short packageId, JsonObject request) {
            String data = text(request, "data");
            String sign = md5(text(request, "clientId") + data + text(request, "timestamp") + key);
            if (!sign.equals(text(request, "sign"))) {
                write((short) -operation, packageId, response(FAILURE, "sign error", null));
                return;
            }
            JsonObject body = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
            String dialogId = text(body, "dialogId");
            JsonObject answer = null;
            switch (operation) {
                case 1:
                    userId = text(body, "userId");
                    break;
                case 2:
                    JsonObject message = keep(dialogId, userId, userId, text(body, "messageType"), text(body, "content"), this);
                    answer = new JsonObject();
                    answer.addProperty("messageId", message.get("id").getAsLong());
                    break;
                case 3:
                    JsonElement first = body.get("firstReceivedId");
                    JsonElement limit = body.get("limit");
                    answer = history(dialogId, first == null || first.isJsonNull() ? 0 : first.getAsLong(),
                            limit == null || limit.isJsonNull() ? Integer.MAX_VALUE : limit.getAsInt());
                    break;
                case 6:
                    waitingOn = dialogId;
                    break;
                default:
                    break;
            }
            write((short) -operation, packageId, response(SUCCESS, "", answer == null ? null : answer.toString()));
            if (operation == 5) {
                close();
            }
        }

        private JsonObject response(String status, String description, String data) {
            long timestamp = System.currentTimeMillis();
            JsonObject response = new JsonObject();
            response.addProperty("status", status);
            response.addProperty("description", description);
            response.addProperty("data", data);
            response.addProperty("timestamp", timestamp);
            response.addProperty("sign", md5(data + description + status + timestamp + key));
            return response;
        }

        void push(JsonObject events) {
            long timestamp = System.currentTimeMillis();
            String data = events.toString();
            JsonObject request = new JsonObject();
            request.addProperty("clientId", 1);
            request.addProperty("data", data);
            request.addProperty("timestamp", timestamp);
            request.addProperty("sign", md5(1 + data + timestamp + key));
            write((short) 1, (short) (pushId.incrementAndGet() & 0x7fff), request);
        }

        /** Writes the packet whole, in one write: the app's decoder takes a first read shorter than the head as bad. */
        private synchronized void write(short operation, short packageId, JsonObject body) {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            try {
                out.write(ByteBuffer.allocate(12 + bytes.length).putShort(operation).putShort(packageId).putInt(1 << 24)
                        .putInt(bytes.length).put(bytes).array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
