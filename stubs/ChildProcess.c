/*
 * Stand-in for ChildProcess.dll, the Windows native library behind processCall: starts a program as
 * a child and remembers it, and ends every child it started. Built by the pom with gcc into
 * stubs/bin/ChildProcess.dll, an ordinary shared library under that name.
 */
#include <jni.h>
#include <signal.h>
#include <spawn.h>
#include <sys/wait.h>

#define MAX_CHILDREN 256

extern char **environ;
static pid_t arrChildren[MAX_CHILDREN];
static int nChildren = 0;

/* Showmode, a window state, has no meaning here. Returns 0 when the program started. */
JNIEXPORT jint JNICALL Java_com_quanenor_netsim_simulation_metrics_window_processCall_CreateChildProcess(
    JNIEnv *env, jobject obj, jstring Filename, jint Showmode)
{
    const char *szFilename = (*env)->GetStringUTFChars(env, Filename, NULL);
    char *argv[] = { (char *) szFilename, NULL };
    pid_t pid;
    int nResult = nChildren < MAX_CHILDREN ? posix_spawnp(&pid, szFilename, NULL, NULL, argv, environ) : -1;
    (*env)->ReleaseStringUTFChars(env, Filename, szFilename);
    if (nResult != 0)
        return -1;
    arrChildren[nChildren++] = pid;
    return 0;
}

/* Ends every child started above and waits for it. Returns 0. */
JNIEXPORT jint JNICALL Java_com_quanenor_netsim_simulation_metrics_window_processCall_CloseAllChild(
    JNIEnv *env, jobject obj)
{
    for (int i = 0; i < nChildren; i++) {
        kill(arrChildren[i], SIGKILL);
        waitpid(arrChildren[i], NULL, 0);
    }
    nChildren = 0;
    return 0;
}
