/*
 * Carries one Facebook account's scoring result: its account id and nine doubles. The constructor
 * sets them once and getters read them back, with no checks and no setters. Like the other model
 * classes here, it has no DynamoEntity annotation.
 */
package db.model.fb;

/**
 * The influence of one Facebook profile: each percentile, the three sub-scores and dnaInfluence.
 */
public class FacebookInfluenceEntity {

    /**
     * Stored as given, including null. Nothing here links it to a FacebookProfileMetaInfo with the
     * same id.
     */
    private String accountId;
    private double friendsCumulativeProbability;
    private double subscribersCumulativeProbability;
    /**
     * The fields follow the constructor's order: the two breadth inputs, then breadthSubScore;
     * then activitySubScore alone, with no input field of its own; then the three authority
     * inputs, then authoritySubScore; dnaInfluence comes last.
     */
    private double breadthSubScore;
    private double activitySubScore;
    private double othersCommentOnUserPostCumulativeProbability;
    private double othersLikesOnUserPostCumulativeProbability;
    private double othersLikesOnUserCommentCumulativeProbability;
    private double authoritySubScore;
    private double dnaInfluence;

    /**
     * Nine doubles follow the id, so a swapped pair still compiles. A caller must match the
     * positions listed on the fields above.
     */
    public FacebookInfluenceEntity(String accountId, double friendsCumulativeProbability, double subscribersCumulativeProbability, double breadthSubScore, double activitySubScore, double othersCommentOnUserPostCumulativeProbability, double othersLikesOnUserPostCumulativeProbability, double othersLikesOnUserCommentCumulativeProbability, double authoritySubScore, double dnaInfluence) {
        this.accountId = accountId;
        this.friendsCumulativeProbability = friendsCumulativeProbability;
        this.subscribersCumulativeProbability = subscribersCumulativeProbability;
        this.breadthSubScore = breadthSubScore;
        this.activitySubScore = activitySubScore;
        this.othersCommentOnUserPostCumulativeProbability = othersCommentOnUserPostCumulativeProbability;
        this.othersLikesOnUserPostCumulativeProbability = othersLikesOnUserPostCumulativeProbability;
        this.othersLikesOnUserCommentCumulativeProbability = othersLikesOnUserCommentCumulativeProbability;
        this.authoritySubScore = authoritySubScore;
        this.dnaInfluence = dnaInfluence;
    }

    public String getAccountId() {
        return accountId;
    }

    public double getFriendsCumulativeProbability() {
        return friendsCumulativeProbability;
    }

    public double getSubscribersCumulativeProbability() {
        return subscribersCumulativeProbability;
    }

    public double getBreadthSubScore() {
        return breadthSubScore;
    }

    public double getActivitySubScore() {
        return activitySubScore;
    }

    public double getOthersCommentOnUserPostCumulativeProbability() {
        return othersCommentOnUserPostCumulativeProbability;
    }

    public double getOthersLikesOnUserPostCumulativeProbability() {
        return othersLikesOnUserPostCumulativeProbability;
    }

    public double getOthersLikesOnUserCommentCumulativeProbability() {
        return othersLikesOnUserCommentCumulativeProbability;
    }

    public double getAuthoritySubScore() {
        return authoritySubScore;
    }

    /**
     * Returned as stored. No range is enforced on this value or on the other scores.
     */
    public double getDnaInfluence() {
        return dnaInfluence;
    }
}
