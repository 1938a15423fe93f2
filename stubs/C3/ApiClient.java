// Stand-in for the payment-terminal SDK client; the terminal has no paid licence, so it declines every transaction.
package C3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import B3.Listener;
import D4.Callback;
import I4.TransactionEntry;
import M4.Handler;

public final class ApiClient {

    private static final String TAG = "PaymentTerminal";

    private final SharedPreferences terminal;
    private boolean bound;

    public ApiClient(Context context) {
        terminal = context.getSharedPreferences("payment_terminal", Context.MODE_PRIVATE);
    }

    public void bind(Listener listener) {
        bound = true;
        if (listener != null) {
            listener.onBind(terminal.contains("session_code"));
        }
    }

    public void submit(TransactionEntry entry, Callback callback) {
        if (entry.getCode() != null) {
            boolean valid = entry.getCode().matches("\\d+") && entry.getPassword() != null && !entry.getPassword().isEmpty();
            if (valid) {
                terminal.edit().putString("session_id", entry.getId()).putString("session_code", entry.getCode()).remove("session_key").apply();
            }
            Log.i(TAG, valid ? "session " + entry.getId() + " opened" : "login refused: invalid code or password");
            callback.onResult(valid);
            return;
        }
        if (entry.getId() == null || entry.getId().trim().isEmpty() || entry.getType() == null || entry.getType().trim().isEmpty()) {
            throw new IllegalArgumentException("transaction id and type are required");
        }
        for (int media : entry.getMediaTypes()) {
            if (media < 0) {
                throw new IllegalArgumentException("invalid media type " + media);
            }
        }
        String reason;
        if (!bound) {
            reason = "client not bound";
        } else if (!terminal.contains("session_code")) {
            reason = "no open session";
        } else {
            reason = "terminal licence not paid";
        }
        Log.i(TAG, "transaction " + entry.getId() + " (" + entry.getType() + ") declined: " + reason);
        callback.onResult(false);
    }

    public void request(Handler handler) {
        String code = terminal.getString("session_code", null);
        if (code != null) {
            String key = sha256(code + ":" + terminal.getString("session_id", ""));
            terminal.edit().putString("session_key", key).apply();
            Log.i(TAG, "key agreed for session " + terminal.getString("session_id", ""));
        } else {
            Log.i(TAG, "key agreement skipped: no open session");
        }
        handler.onDone();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
