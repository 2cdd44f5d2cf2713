/*
 * Describes one leaderboard entry: display name, nickname, head image string and like count, all
 * stored as given.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LeaderboardItem {
    /** The share's key on the server. */
    public String key;
    public String name;
    public String nickName;
    public String headImg;
    public int likes;
}
