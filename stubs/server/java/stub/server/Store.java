package stub.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stub server's in-memory state: sessions and the accounts behind them, and what each module stores.
 */
final class Store {

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    long nextId() {
        return ids.incrementAndGet();
    }

    /** a new anonymous account with its session */
    String newSession(Account account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, account);
        return id;
    }

    Account accountOfSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** the session now belongs to another account */
    void moveSession(String sessionId, Account account) {
        sessions.replace(sessionId, account);
    }

    /** sessions ended by a sign-in of their account elsewhere */
    private final Set<String> signedInElsewhere = ConcurrentHashMap.newKeySet();

    /** one device at a time: a sign-in ends the account's other sessions */
    void endOtherSessions(Account account, String kept) {
        for (Map.Entry<String, Account> session : sessions.entrySet()) {
            if (session.getValue() == account && !session.getKey().equals(kept)) {
                sessions.remove(session.getKey());
                signedInElsewhere.add(session.getKey());
            }
        }
    }

    boolean signedInElsewhere(String sessionId) {
        return sessionId != null && signedInElsewhere.contains(sessionId);
    }

    /** ends a session (log out) */
    void removeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    /** keeps an uploaded file under its key and answers the URL it is served at */
    String putFile(String key, byte[] content) {
        files.put(key, content);
        return StubServer.fileUrl(key);
    }

    byte[] file(String key) {
        return files.get(key);
    }

    static final class Account {
        final String id;
        String nickName;
        boolean anonymous = true;
        /** the passport account signed in with, and its phone (null while anonymous) */
        String passportId;
        String phone;
        /** local numbers followed */
        final Set<String> localNumbers = ConcurrentHashMap.newKeySet();
        /** local numbers whose push is on (following one turns it on, unfollowing off) */
        final Set<String> pushedLocalNumbers = ConcurrentHashMap.newKeySet();
        /** the area (name) area/subordinate_list last answered: what it answers when the app names none */
        volatile String area;
        /**
         * the news channels subscribed, in the account's order, and the others (ids of data/news/channels.json);
         * null until the account saves its own: the seed's default set
         */
        volatile List<String> subscribedChannels;
        volatile List<String> otherChannels;
        /** when the account last opened the replies to its comments */
        volatile long repliesSeenAt;
        /** the articles read */
        final Set<String> readArticles = ConcurrentHashMap.newKeySet();
        /** the articles collected, and the comments liked */
        final Set<String> collectedArticles = ConcurrentHashMap.newKeySet();
        final Set<String> likedComments = ConcurrentHashMap.newKeySet();
        /** the community video authors blocked */
        final Set<String> blockedAuthors = ConcurrentHashMap.newKeySet();
        /** the portrait's URL (null: none chosen), and the system avatar it is (data/mine.json id; null: uploaded) */
        volatile String portrait;
        volatile Long portraitId;
        /** the account whose invite code this one filled in (null: none yet) */
        volatile Account inviter;
        /** the points (null: the start data/mine.json gives) */
        volatile Integer points;
        /** when it filled in its inviter's code */
        volatile long invitedAt;
        /** the seed's notices (data/mine.json) it deleted */
        final Set<Long> deletedNotices = ConcurrentHashMap.newKeySet();
        /** the push client id bound to it (push/bind_client_id) */
        volatile String pushClientId;
        /** each change of its points, oldest first */
        final List<PointChange> pointChanges = new CopyOnWriteArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    /** a change of an account's points: the member task it was for (0: none), its name, the points, when */
    static final class PointChange {
        final long id;
        final int task;
        final String name;
        final int points;
        final long time = System.currentTimeMillis();

        PointChange(long id, int task, String name, int points) {
            this.id = id;
            this.task = task;
            this.name = name;
            this.points = points;
        }
    }
}
