/* Stand-in for the game core library "mccore" that McGameAgent loads: no game engine here.
 * It keeps the callback class the agent registers and answers every call with an empty array, except those of
 * the "common" and "game" modules, which answer one empty value: no game version is known, the connector entry
 * gets no signature (the game-server stand-in asks for none) and a player's start opens no relay port. */
#include <jni.h>
#include <string.h>

static jclass callback_class = NULL;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL
Java_com_mivelin_multiplayermaster_core_McGameAgent_setCallbackClass(JNIEnv *env, jobject self, jclass clazz) {
    (void) self;
    if (callback_class != NULL) {
        (*env)->DeleteGlobalRef(env, callback_class);
        callback_class = NULL;
    }
    if (clazz != NULL) {
        callback_class = (jclass) (*env)->NewGlobalRef(env, clazz);
    }
}

JNIEXPORT jobjectArray JNICALL
Java_com_mivelin_multiplayermaster_core_McGameAgent_call(JNIEnv *env, jobject self, jobjectArray args) {
    (void) self;
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (string_class == NULL) {
        return NULL;
    }
    int single = 0;
    if (args != NULL && (*env)->GetArrayLength(env, args) > 0) {
        jstring module = (jstring) (*env)->GetObjectArrayElement(env, args, 0);
        if (module != NULL) {
            const char *name = (*env)->GetStringUTFChars(env, module, NULL);
            if (name != NULL) {
                single = strcmp(name, "common") == 0 || strcmp(name, "game") == 0;
                (*env)->ReleaseStringUTFChars(env, module, name);
            }
        }
    }
    if (!single) {
        return (*env)->NewObjectArray(env, 0, string_class, NULL);
    }
    return (*env)->NewObjectArray(env, 1, string_class, (*env)->NewStringUTF(env, ""));
}
