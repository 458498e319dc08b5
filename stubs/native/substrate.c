/* Stand-in for the hooking library "substrate" that McGameAgent loads before the game core:
 * no game process to hook here, so it only loads. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
