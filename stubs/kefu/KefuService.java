// Stand-in for the outside customer-service instant-message service (not served) that the member's account
// from user/getim (appkey, userid, password, customid) is for. It runs in-process: a login with a complete
// account succeeds (the first password given for an appkey and userid is the one it keeps), each conversation
// of an account with a customer service (customid) keeps the messages sent in it and gives them back. No
// agent answers.
package kefu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KefuService {

    /** Password of each account, by appkey and userid. */
    private static final Map<String, String> passwords = new HashMap<>();
    /** Messages of each conversation, by appkey, userid and customid, oldest first. */
    private static final Map<String, List<String>> conversations = new HashMap<>();

    private final String account;

    private KefuService(String account) {
        this.account = account;
    }

    /** The logged-in account, or null when the account is incomplete or its password is wrong. */
    public static synchronized KefuService login(String appkey, String userid, String password) {
        if (empty(appkey) || empty(userid) || empty(password)) {
            return null;
        }
        String account = appkey + "/" + userid;
        String known = passwords.get(account);
        if (known == null) {
            passwords.put(account, password);
        } else if (!known.equals(password)) {
            return null;
        }
        return new KefuService(account);
    }

    /** The messages of the conversation with this customer service, oldest first. */
    public List<String> messages(String customid) {
        synchronized (KefuService.class) {
            return new ArrayList<>(conversation(customid));
        }
    }

    public void send(String customid, String text) {
        synchronized (KefuService.class) {
            conversation(customid).add(text);
        }
    }

    private List<String> conversation(String customid) {
        String key = account + "/" + customid;
        List<String> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key, messages);
        }
        return messages;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
