/* Stand-in for the board's native library platonyxx (its JNI side of BOnyxxPlatformService),
 * written from what the service calls. It works on this machine's file system, in the board's
 * shared folder /home/niagara/shared:
 *   fwSndCmd0           runs the shell command and returns when it has finished (its status);
 *   fwSndCan0           appends the CAN frame text (IIIIIIII#hexdata) as one line to canframes;
 *   fwGetProcessorType0 writes this machine's processor type to processorType;
 *   the others          do nothing on this machine and return 0 (done).
 * Loading the library makes the board's shared folders (mp/platform, log) where they are missing. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/utsname.h>
#include <sys/wait.h>

#define SHARED "/home/niagara/shared"
#define JNI_NAME(n) Java_com_callavo_platOnyxx_BOnyxxPlatformService_##n

static void makeDirs(const char *path)
{
  char buf[256];
  size_t i;
  snprintf(buf, sizeof buf, "%s", path);
  for (i = 1; buf[i]; i++)
    if (buf[i] == '/') { buf[i] = 0; mkdir(buf, 0775); buf[i] = '/'; }
  mkdir(buf, 0775);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
  makeDirs(SHARED "/mp/platform");
  makeDirs(SHARED "/log");
  return JNI_VERSION_1_8;
}

JNIEXPORT jint JNICALL JNI_NAME(fwSndCmd0)(JNIEnv *env, jobject self, jstring msg)
{
  const char *cmd;
  int rc;
  if (msg == NULL) return -1;
  cmd = (*env)->GetStringUTFChars(env, msg, NULL);
  fflush(NULL);
  rc = system(cmd);
  (*env)->ReleaseStringUTFChars(env, msg, cmd);
  return rc == -1 ? -1 : WEXITSTATUS(rc);
}

JNIEXPORT jint JNICALL JNI_NAME(fwSndCan0)(JNIEnv *env, jobject self, jstring msg)
{
  const char *frame;
  FILE *f;
  if (msg == NULL) return -1;
  f = fopen(SHARED "/canframes", "a");
  if (f == NULL) return -1;
  frame = (*env)->GetStringUTFChars(env, msg, NULL);
  fprintf(f, "%s\n", frame);
  (*env)->ReleaseStringUTFChars(env, msg, frame);
  return fclose(f) == 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL JNI_NAME(fwGetProcessorType0)(JNIEnv *env, jobject self)
{
  struct utsname u;
  FILE *f;
  if (uname(&u) != 0) return -1;
  f = fopen(SHARED "/processorType", "w");
  if (f == NULL) return -1;
  fprintf(f, "%s\n", u.machine);
  return fclose(f) == 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL JNI_NAME(resetOnyxxNetwork0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdSrv0)(JNIEnv *env, jobject self, jstring name, jint level) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdFileDrv0)(JNIEnv *env, jobject self, jstring name, jint level) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdMainProcessorFiles0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdFileSystemDriver0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdNiagaraService0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdCanService0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwUpdNreProperties0)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(fwOnyxxUpdate0)(JNIEnv *env, jobject self) { return 0; }
