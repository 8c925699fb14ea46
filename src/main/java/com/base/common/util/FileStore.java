/*
 * Stores one Serializable object per named file in the app's private storage using Java
 * serialization, and reads it back by that name. save gives back the name, or null if writing
 * fails. load gives null when the file is missing or cannot be read, and it logs read failures.
 */
package com.base.common.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// keeps objects as files in the app's own storage
public class FileStore {
    public static String save(Context context, String name, Serializable object) {
        // MODE_PRIVATE replaces any earlier file of the same name.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(object);
            return name;
        } catch (IOException e) {
            Log.e(Constants.LOG_TAG, "Couldn't save " + name, e);
            return null;
        }
    }

    public static Object load(Context context, String name) {
        if (!context.getFileStreamPath(name).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(Constants.LOG_TAG, "Couldn't load " + name, e);
            return null;
        }
    }
}
