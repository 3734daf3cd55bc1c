/*
 * Stand-in for the game's C++ library libcocos2dcpp.so (the game is not rebuilt here):
 * the native methods of LeagueParkour, each writing what it got to android.util.Log
 * under the tag "Game".
 */
#include <jni.h>
#include <stdio.h>

static void logToAndroid(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "Game"),
			(*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_cylara_leagueparkour_LeagueParkour_onGameStart(JNIEnv *env, jobject self) {
	logToAndroid(env, "onGameStart");
}

JNIEXPORT void JNICALL Java_com_cylara_leagueparkour_LeagueParkour_onPayFinish(JNIEnv *env, jobject self,
		jint resultCode, jint productCode, jstring orderId) {
	const char *order = (*env)->GetStringUTFChars(env, orderId, NULL);
	char message[256];
	snprintf(message, sizeof message, "onPayFinish %d %d %s", resultCode, productCode, order);
	(*env)->ReleaseStringUTFChars(env, orderId, order);
	logToAndroid(env, message);
}
