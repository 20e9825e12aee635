/*
 * Holds one Facebook account's id and six counts, fixed at construction and read back through
 * getters.
 */
package db.model.fb;

/**
 * The counts of one Facebook profile that NetworksScoreCalculator scores.
 */
public class FacebookProfileMetaInfo {

    private String accountId;
    /**
     * The counts are long and stored as given. Nothing rejects a negative value or a zero.
     */
    private long numberOfFriends;
    private long numberOfSubscribers;
    private long numberOfPost;
    private long othersCommentOnUserPost;
    private long othersLikesOnUserPost;
    private long othersLikesOnUserComment;

    /**
     * Six long counts in a row must match the field order: friends, subscribers, posts, comments
     * on posts, likes on posts, likes on comments. A swapped pair still compiles.
     */
    public FacebookProfileMetaInfo(String accountId, long numberOfFriends, long numberOfSubscribers, long numberOfPost, long othersCommentOnUserPost, long othersLikesOnUserPost, long othersLikesOnUserComment) {
        this.accountId = accountId;
        this.numberOfFriends = numberOfFriends;
        this.numberOfSubscribers = numberOfSubscribers;
        this.numberOfPost = numberOfPost;
        this.othersCommentOnUserPost = othersCommentOnUserPost;
        this.othersLikesOnUserPost = othersLikesOnUserPost;
        this.othersLikesOnUserComment = othersLikesOnUserComment;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getNumberOfFriends() {
        return numberOfFriends;
    }

    public long getNumberOfSubscribers() {
        return numberOfSubscribers;
    }

    public long getNumberOfPost() {
        return numberOfPost;
    }

    public long getOthersCommentOnUserPost() {
        return othersCommentOnUserPost;
    }

    public long getOthersLikesOnUserPost() {
        return othersLikesOnUserPost;
    }

    public long getOthersLikesOnUserComment() {
        return othersLikesOnUserComment;
    }
}
