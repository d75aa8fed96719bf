// Stand-in for Firebase's C++ message store: appends each message it is given, with its data, as
// one line to messages.txt in the app's files dir, where the game can read it back.
package com.google.firebase.messaging.cpp;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MessageWriter {
    private static final MessageWriter INSTANCE = new MessageWriter();

    public static MessageWriter defaultInstance() {
        return INSTANCE;
    }

    public void writeMessage(Context context, RemoteMessage message, boolean notificationOpened, Uri link) {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "messages.txt"), true)) {
            out.write(message.getFrom() + " " + message.getMessageId() + " " + message.getData() + "\n");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
