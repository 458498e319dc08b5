/* Stand-in for the game core library "mccore" that McGameAgent loads: no game engine here.
 * It keeps the callback class the agent registers and answers every call with one empty string (no value). */
#include <jni.h>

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
    (void) args;
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    if (string_class == NULL) {
        return NULL;
    }
    return (*env)->NewObjectArray(env, 1, string_class, (*env)->NewStringUTF(env, ""));
}
