/*
 * Stand-in for the app's chat (IM) server, which can't be had here: a socket.io server on
 * 127.0.0.1 (the served netty-socketio) that the older chat socket (api.chat.ChatSocket) reaches
 * through -Dchat.url. A connection is acknowledged with "connect_success" {"sid"}; a newer
 * connection of the same uid sends "one_login" {"exsid": its sid} to the earlier ones; a
 * "private_chat" message goes to the connections of its "to" uid, or back to the sender's uid
 * when it names none.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {

    private final SocketIOServer server;
    private final int port;

    private ChatServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(this::connected);
        server.addEventListener("private_chat", Map.class, (client, data, ack) -> privateChat(client, data));
        server.start();
    }

    /** Starts the server on the given port; 0 takes a free one. */
    public static ChatServer start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = s.getLocalPort();
            }
        }
        return new ChatServer(port);
    }

    public int port() {
        return port;
    }

    /** The value for -Dchat.url. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    private static String uid(SocketIOClient client) {
        String uid = client.getHandshakeData().getSingleUrlParam("uid");
        return uid == null ? "" : uid;
    }

    private void connected(SocketIOClient client) {
        String sid = UUID.randomUUID().toString();
        client.set("sid", sid);
        String uid = uid(client);
        client.joinRoom("uid:" + uid);
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("sid", sid);
        ok.put("uid", uid);
        client.sendEvent("connect_success", ok);
        // Single sign-on: the earlier connections of this user learn the new session id.
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("exsid", sid);
        for (SocketIOClient c : server.getRoomOperations("uid:" + uid).getClients()) {
            if (!c.getSessionId().equals(client.getSessionId())) {
                c.sendEvent("one_login", other);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void privateChat(SocketIOClient from, Map data) {
        Map<String, Object> msg = new LinkedHashMap<>(data);
        msg.put("from", uid(from));
        Object to = msg.get("to");
        String room = "uid:" + (to == null || to.toString().isEmpty() ? uid(from) : to.toString());
        server.getRoomOperations(room).sendEvent("private_chat", msg);
    }
}
