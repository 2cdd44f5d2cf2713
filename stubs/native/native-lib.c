/*
 * Stand-in for the unserved native library "native-lib" (libnative-lib.so) that
 * com.melviria.socket.Java2CJNI loads.
 * native-lib: the blocking firmware socket of com.melviria.socket.Java2CJNI. The flasher
 * (FCFirmwareFlasherFragmentNew) streams firmware through it to the Wi-Fi flight controller at
 * 192.168.1.1:4280, the address its Java socket branch uses; the "device.host" system property
 * points it at another host (this machine in tests).
 */
#include <jni.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <sys/socket.h>

static int fd = -1;

static void device_host(JNIEnv *env, char *out, size_t size) {
    strncpy(out, "192.168.1.1", size);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "device.host"));
    if (value != NULL) {
        const char *text = (*env)->GetStringUTFChars(env, value, NULL);
        strncpy(out, text, size - 1);
        out[size - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, value, text);
    }
}

JNIEXPORT jboolean JNICALL Java_com_melviria_socket_Java2CJNI_connectBlockSocket(JNIEnv *env, jobject self) {
    char host[64];
    struct sockaddr_in address;
    device_host(env, host, sizeof host);
    if (fd >= 0) close(fd);
    fd = socket(AF_INET, SOCK_STREAM, 0);
    memset(&address, 0, sizeof address);
    address.sin_family = AF_INET;
    address.sin_port = htons(4280);
    if (fd < 0 || inet_pton(AF_INET, host, &address.sin_addr) != 1
            || connect(fd, (struct sockaddr *) &address, sizeof address) != 0) {
        if (fd >= 0) close(fd);
        fd = -1;
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_melviria_socket_Java2CJNI_writeBytesBlockSocket(JNIEnv *env, jobject self, jbyteArray data) {
    jsize length = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jsize sent = 0;
    while (fd >= 0 && sent < length) {
        ssize_t n = send(fd, bytes + sent, length - sent, 0);
        if (n <= 0) break;
        sent += n;
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return sent == length ? sent : -1;
}

JNIEXPORT void JNICALL Java_com_melviria_socket_Java2CJNI_closeBlockSocket(JNIEnv *env, jobject self) {
    if (fd >= 0) close(fd);
    fd = -1;
}
