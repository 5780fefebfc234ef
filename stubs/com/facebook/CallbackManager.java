package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's callback manager: hands an activity result to the handler that
 * LoginManager or ShareDialog registered for its request code, else to the process-wide handler
 * for that code (LoginManager's, which keeps a sign-in result whichever manager receives it).
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** What Factory.create returns; LoginManager and ShareDialog register their handlers here. */
    class Impl implements CallbackManager {
        public interface ResultHandler {
            void onResult(int resultCode, Intent data);
        }

        private static final Map<Integer, ResultHandler> staticHandlers = new HashMap<>();
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public static synchronized void registerStatic(int requestCode, ResultHandler handler) {
            staticHandlers.put(requestCode, handler);
        }

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.containsKey(requestCode) ? handlers.get(requestCode) : staticHandlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onResult(resultCode, data);
            return true;
        }
    }
}
