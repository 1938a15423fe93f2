// Inflater of the send screen's binding, handed to its base activity.
package app.document.ui;

import android.view.LayoutInflater;

import kotlin.jvm.functions.Function1;

public final class SendDataInflater implements Function1<LayoutInflater, SendBinding> {
    public static final SendDataInflater INSTANCE = new SendDataInflater();

    @Override
    public SendBinding invoke(LayoutInflater inflater) {
        return SendBinding.inflate(inflater);
    }
}
