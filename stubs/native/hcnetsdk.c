/*
 * Stand-in for the Hikvision HCNetSDK camera library (libhcnetsdk), which talks to network
 * cameras. Built by the pom into target/native/libhcnetsdk.so and loaded by JNA through
 * com.caldara.hcnetsdk.jna.HCNetSDKByJNA. It implements only the functions that interface
 * declares and opens no connection: a dotted IPv4 address answers like a reachable camera with
 * one channel; any other address fails the login with NET_DVR_NETWORK_FAIL_CONNECT, and the
 * error code of the last failed call is returned by NET_DVR_GetLastError.
 */
#include <arpa/inet.h>
#include <stdio.h>
#include <string.h>

#define NET_DVR_NOERROR              0
#define NET_DVR_NOINIT               3
#define NET_DVR_CHANNEL_ERROR        4
#define NET_DVR_OVER_MAXLINK         5
#define NET_DVR_NETWORK_FAIL_CONNECT 7
#define NET_DVR_PARAMETER_ERROR      17

#define MAX_USERS   16
#define MAX_PLAYS   16
#define CHAN_NUM    1
#define START_CHAN  1

/* Same layout as HCNetSDKByJNA.NET_DVR_DEVICEINFO_V30. */
typedef struct {
    unsigned char sSerialNumber[48];
    unsigned char byAlarmInPortNum;
    unsigned char byAlarmOutPortNum;
    unsigned char byDiskNum;
    unsigned char byDVRType;
    unsigned char byChanNum;
    unsigned char byStartChan;
    unsigned char byRes[256];
} NET_DVR_DEVICEINFO_V30;

/* Same layout as HCNetSDKByJNA.NET_DVR_PREVIEWINFO. */
typedef struct {
    int lChannel;
    unsigned int dwStreamType;
    unsigned int dwLinkMode;
    void *hPlayWnd;
    int bBlocked;
    unsigned char byRes[256];
} NET_DVR_PREVIEWINFO;

static int initialized;
static unsigned int last_error;
static int user_used[MAX_USERS];
static int play_user[MAX_PLAYS]; /* user id + 1 of each live view, 0 when free */

/* Failure of a function that returns a LONG id or handle. */
static int fail(unsigned int code)
{
    last_error = code;
    return -1;
}

/* Failure of a function that returns a BOOL. */
static int fail_bool(unsigned int code)
{
    last_error = code;
    return 0;
}

static int valid_user(int user)
{
    return user >= 0 && user < MAX_USERS && user_used[user];
}

int NET_DVR_Init(void)
{
    initialized = 1;
    last_error = NET_DVR_NOERROR;
    return 1;
}

int NET_DVR_Cleanup(void)
{
    if (!initialized)
        return fail_bool(NET_DVR_NOINIT);
    initialized = 0;
    memset(user_used, 0, sizeof(user_used));
    memset(play_user, 0, sizeof(play_user));
    last_error = NET_DVR_NOERROR;
    return 1;
}

unsigned int NET_DVR_GetLastError(void)
{
    return last_error;
}

int NET_DVR_Login_V30(const char *ip, unsigned short port, const char *user,
                      const char *password, NET_DVR_DEVICEINFO_V30 *info)
{
    struct in_addr addr;
    int id;

    if (!initialized)
        return fail(NET_DVR_NOINIT);
    if (ip == NULL || inet_pton(AF_INET, ip, &addr) != 1)
        return fail(NET_DVR_NETWORK_FAIL_CONNECT);
    for (id = 0; id < MAX_USERS && user_used[id]; id++)
        ;
    if (id == MAX_USERS)
        return fail(NET_DVR_OVER_MAXLINK);
    user_used[id] = 1;
    if (info != NULL) {
        memset(info, 0, sizeof(*info));
        snprintf((char *)info->sSerialNumber, sizeof(info->sSerialNumber), "STANDIN-%s", ip);
        info->byChanNum = CHAN_NUM;
        info->byStartChan = START_CHAN;
    }
    last_error = NET_DVR_NOERROR;
    return id;
}

int NET_DVR_Logout(int user)
{
    int h;

    if (!initialized)
        return fail_bool(NET_DVR_NOINIT);
    if (!valid_user(user))
        return fail_bool(NET_DVR_PARAMETER_ERROR);
    for (h = 0; h < MAX_PLAYS; h++)
        if (play_user[h] == user + 1)
            play_user[h] = 0;
    user_used[user] = 0;
    last_error = NET_DVR_NOERROR;
    return 1;
}

int NET_DVR_RealPlay_V40(int user, NET_DVR_PREVIEWINFO *preview, void *callback, void *puser)
{
    int h;

    if (!initialized)
        return fail(NET_DVR_NOINIT);
    if (!valid_user(user) || preview == NULL)
        return fail(NET_DVR_PARAMETER_ERROR);
    if (preview->lChannel < START_CHAN || preview->lChannel >= START_CHAN + CHAN_NUM)
        return fail(NET_DVR_CHANNEL_ERROR);
    for (h = 0; h < MAX_PLAYS && play_user[h]; h++)
        ;
    if (h == MAX_PLAYS)
        return fail(NET_DVR_OVER_MAXLINK);
    play_user[h] = user + 1;
    last_error = NET_DVR_NOERROR;
    return h;
}

int NET_DVR_StopRealPlay(int handle)
{
    if (!initialized)
        return fail_bool(NET_DVR_NOINIT);
    if (handle < 0 || handle >= MAX_PLAYS || !play_user[handle])
        return fail_bool(NET_DVR_PARAMETER_ERROR);
    play_user[handle] = 0;
    last_error = NET_DVR_NOERROR;
    return 1;
}
