/*
 * Holds one fixed set of 26 doubles for scoring a Facebook profile. The constructor fills every
 * field once, and each field has one getter that reads it back. Nothing in the class writes a
 * field after construction or checks a value, so any double, including zero, a negative number or
 * NaN, is kept exactly as given. The class has no DynamoEntity annotation, so
 * Dynamo.getFinalTableName cannot name a table for it: getAnnotation returns null there, and
 * calling tableName on that fails.
 */
package db.model.fb;

/**
 * The Facebook scoring arguments: for each count, the value that replaces a count below 1 and the
 * mean and standard deviation of ln(count); then the sub-score weights and the final weights.
 */
public class FacebookFormulaArgumentsEntity {

    /**
     * The first 18 fields come in groups of three per count: the replacement value, then the mean,
     * then the deviation. The counts run in this order: friends, subscribers, posts, others'
     * comments on posts, others' likes on posts and others' likes on comments. The constructor
     * parameters follow the same order.
     */
    private double friendsInsteadZero;
    private double friendsMean;
    private double friendsStandartDeviation;
    private double subscribersInsteadZero;
    private double subscribersMean;
    private double subscribersStandartDeviation;
    private double postsInsteadZero;
    private double postsMean;
    private double postsStandartDeviation;
    /**
     * The replacement-value names for this count and the next two use a different word pattern
     * from the mean and deviation names of the same count, for example
     * otherCommentsUserPostsInsteadZero beside otherCommentsOnUserPostMean. Search by both forms
     * when renaming a field or adding a count.
     */
    private double otherCommentsUserPostsInsteadZero;
    private double otherCommentsOnUserPostMean;
    private double otherCommentsOnUserPostStandartDeviation;
    private double otherLikesUserPostsInsteadZero;
    private double otherLikesOnUserPostMean;
    private double otherLikesOnUserPostStandartDeviation;
    private double otherLikesUsersCommentsInsteadZero;
    private double otherLikesOnUserCommentsMean;
    private double otherLikesOnUserCommentsStandartDeviation;
    /**
     * The weights start here: two for breadth, one for friends and one for subscribers. Three for
     * authority follow, one each for comments on posts, likes on posts and likes on comments. The
     * posts group of three is the only count without a matching kf field.
     */
    private double kfBreadthSubScoreFriends;
    private double kfBreadthSubScoreSubscribers;
    private double kfAuthoritySubScoreOthersCommentOnUserPost;
    private double kfAuthoritySubScoreOthersLikesOnUserPost;
    private double kfAuthoritySubScoreOthersLikesOnUserComment;
    /**
     * These are the three final weights, one per sub-score. Activity has only this final weight
     * and no sub-score weights of its own.
     */
    private double kfFinalBreadthSubScore;
    private double kfFinalActivitySubScore;
    private double kfFinalAuthoritySubScore;

    /**
     * All 26 parameters are doubles, so the compiler cannot catch two of them swapped. Passing
     * friendsMean where friendsInsteadZero belongs compiles and stores each value in the other's
     * field. Callers must follow the field order exactly, because the constructor only assigns
     * each parameter to the field of the same name.
     */
    public FacebookFormulaArgumentsEntity(
            double friendsInsteadZero, double friendsMean, double friendsStandartDeviation,
            double subscribersInsteadZero, double subscribersMean, double subscribersStandartDeviation,
            double postsInsteadZero, double postsMean, double postsStandartDeviation,
            double otherCommentsUserPostsInsteadZero, double otherCommentsOnUserPostMean, double otherCommentsOnUserPostStandartDeviation,
            double otherLikesUserPostsInsteadZero, double otherLikesOnUserPostMean, double otherLikesOnUserPostStandartDeviation,
            double otherLikesUsersCommentsInsteadZero, double otherLikesOnUserCommentsMean, double otherLikesOnUserCommentsStandartDeviation,
            double kfBreadthSubScoreFriends, double kfBreadthSubScoreSubscribers,
            double kfAuthoritySubScoreOthersCommentOnUserPost, double kfAuthoritySubScoreOthersLikesOnUserPost, double kfAuthoritySubScoreOthersLikesOnUserComment,
            double kfFinalBreadthSubScore, double kfFinalActivitySubScore, double kfFinalAuthoritySubScore) {
        this.friendsInsteadZero = friendsInsteadZero;
        this.friendsMean = friendsMean;
        this.friendsStandartDeviation = friendsStandartDeviation;
        this.subscribersInsteadZero = subscribersInsteadZero;
        this.subscribersMean = subscribersMean;
        this.subscribersStandartDeviation = subscribersStandartDeviation;
        this.postsInsteadZero = postsInsteadZero;
        this.postsMean = postsMean;
        this.postsStandartDeviation = postsStandartDeviation;
        this.otherCommentsUserPostsInsteadZero = otherCommentsUserPostsInsteadZero;
        this.otherCommentsOnUserPostMean = otherCommentsOnUserPostMean;
        this.otherCommentsOnUserPostStandartDeviation = otherCommentsOnUserPostStandartDeviation;
        this.otherLikesUserPostsInsteadZero = otherLikesUserPostsInsteadZero;
        this.otherLikesOnUserPostMean = otherLikesOnUserPostMean;
        this.otherLikesOnUserPostStandartDeviation = otherLikesOnUserPostStandartDeviation;
        this.otherLikesUsersCommentsInsteadZero = otherLikesUsersCommentsInsteadZero;
        this.otherLikesOnUserCommentsMean = otherLikesOnUserCommentsMean;
        this.otherLikesOnUserCommentsStandartDeviation = otherLikesOnUserCommentsStandartDeviation;
        this.kfBreadthSubScoreFriends = kfBreadthSubScoreFriends;
        this.kfBreadthSubScoreSubscribers = kfBreadthSubScoreSubscribers;
        this.kfAuthoritySubScoreOthersCommentOnUserPost = kfAuthoritySubScoreOthersCommentOnUserPost;
        this.kfAuthoritySubScoreOthersLikesOnUserPost = kfAuthoritySubScoreOthersLikesOnUserPost;
        this.kfAuthoritySubScoreOthersLikesOnUserComment = kfAuthoritySubScoreOthersLikesOnUserComment;
        this.kfFinalBreadthSubScore = kfFinalBreadthSubScore;
        this.kfFinalActivitySubScore = kfFinalActivitySubScore;
        this.kfFinalAuthoritySubScore = kfFinalAuthoritySubScore;
    }

    /**
     * Each getter returns its field unchanged. There are no setters, so a changed set of arguments
     * needs a new instance.
     */
    public double getFriendsInsteadZero() {
        return friendsInsteadZero;
    }

    public double getFriendsMean() {
        return friendsMean;
    }

    public double getFriendsStandartDeviation() {
        return friendsStandartDeviation;
    }

    public double getSubscribersInsteadZero() {
        return subscribersInsteadZero;
    }

    public double getSubscribersMean() {
        return subscribersMean;
    }

    public double getSubscribersStandartDeviation() {
        return subscribersStandartDeviation;
    }

    public double getPostsInsteadZero() {
        return postsInsteadZero;
    }

    public double getPostsMean() {
        return postsMean;
    }

    public double getPostsStandartDeviation() {
        return postsStandartDeviation;
    }

    public double getOtherCommentsUserPostsInsteadZero() {
        return otherCommentsUserPostsInsteadZero;
    }

    public double getOtherCommentsOnUserPostMean() {
        return otherCommentsOnUserPostMean;
    }

    public double getOtherCommentsOnUserPostStandartDeviation() {
        return otherCommentsOnUserPostStandartDeviation;
    }

    public double getOtherLikesUserPostsInsteadZero() {
        return otherLikesUserPostsInsteadZero;
    }

    public double getOtherLikesOnUserPostMean() {
        return otherLikesOnUserPostMean;
    }

    public double getOtherLikesOnUserPostStandartDeviation() {
        return otherLikesOnUserPostStandartDeviation;
    }

    public double getOtherLikesUsersCommentsInsteadZero() {
        return otherLikesUsersCommentsInsteadZero;
    }

    public double getOtherLikesOnUserCommentsMean() {
        return otherLikesOnUserCommentsMean;
    }

    public double getOtherLikesOnUserCommentsStandartDeviation() {
        return otherLikesOnUserCommentsStandartDeviation;
    }

    /**
     * The kf getters return the weights as stored. Nothing in this class makes them add up to any
     * total or keeps them non-negative.
     */
    public double getKfBreadthSubScoreFriends() {
        return kfBreadthSubScoreFriends;
    }

    public double getKfBreadthSubScoreSubscribers() {
        return kfBreadthSubScoreSubscribers;
    }

    public double getKfAuthoritySubScoreOthersCommentOnUserPost() {
        return kfAuthoritySubScoreOthersCommentOnUserPost;
    }

    public double getKfAuthoritySubScoreOthersLikesOnUserPost() {
        return kfAuthoritySubScoreOthersLikesOnUserPost;
    }

    public double getKfAuthoritySubScoreOthersLikesOnUserComment() {
        return kfAuthoritySubScoreOthersLikesOnUserComment;
    }

    /**
     * Nothing in this class ties the final weights to the sub-score weights, so changing one group
     * leaves the other as it was.
     */
    public double getKfFinalBreadthSubScore() {
        return kfFinalBreadthSubScore;
    }

    public double getKfFinalActivitySubScore() {
        return kfFinalActivitySubScore;
    }

    public double getKfFinalAuthoritySubScore() {
        return kfFinalAuthoritySubScore;
    }
}
