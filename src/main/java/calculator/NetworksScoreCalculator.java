/*
 * Turns a social-network profile's raw activity counts into an influence score from 0-style
 * probabilities up to a weighted total, with one static method for Facebook data and a parallel
 * one for VKontakte data. Each method reads counts from a profile object and tuning values from a
 * formula-arguments object, and maps every count through its own log-normal cumulative
 * distribution to a value in [0, 1]. These probabilities are combined with configured weights into
 * breadth, activity and authority sub-scores, which are then merged into the final score. The
 * methods keep no state between calls apart from the shared logger, so they can be called in any
 * order.
 */
package calculator;

import db.model.fb.FacebookFormulaArgumentsEntity;
import db.model.fb.FacebookInfluenceEntity;
import db.model.fb.FacebookProfileMetaInfo;
import db.model.vk.VkontakteFormulaArgumentsEntity;
import db.model.vk.VkontakteInfluenceEntity;
import db.model.vk.VkontakteProfileMetaInfo;

import org.apache.commons.math3.distribution.LogNormalDistribution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of the two scoring routines; every call builds fresh distribution objects from
 * the supplied arguments and returns a new entity.
 */
public class NetworksScoreCalculator {

    /**
     * Only used for debug traces of each intermediate value, so a score can be checked step by
     * step in the logs.
     */
    private static final Logger logger = LoggerFactory.getLogger(NetworksScoreCalculator.class);

    /**
     * Gets its result in four stages: substitute counts below 1, turn each count into a log-normal
     * CDF value, form three weighted sub-scores, then blend them into the final value. Both
     * arguments must be non-null, because every getter is called on them without checks.
     */
    public static FacebookInfluenceEntity calculateFbInfluence(FacebookProfileMetaInfo fbUserMacroData, FacebookFormulaArgumentsEntity formulaArguments) {
        logger.debug("calculateFbInfluence : start");

        // A log-normal CDF is 0 for any value at or below 0, so a profile with no friends would
        // add nothing. Counts below 1 are therefore replaced by the configured substitute, so 0
        // friends is scored as if the profile had friendsInsteadZero friends.
        double numberOfFriends = fbUserMacroData.getNumberOfFriends() < 1 ? formulaArguments.getFriendsInsteadZero() : fbUserMacroData.getNumberOfFriends();
        // In Commons Math the two constructor arguments are the scale and shape, meaning the mean
        // and standard deviation of ln(x), not of x. The constructor throws if the shape is not
        // strictly positive.
        LogNormalDistribution friendLogNormalDistribution = new LogNormalDistribution(formulaArguments.getFriendsMean(), formulaArguments.getFriendsStandartDeviation());
        logger.debug("calculateFbInfluence : numberOfFriends : " + numberOfFriends);

        // Uses the same substitution rule as friends, with its own replacement value for profiles
        // with fewer than one subscriber.
        double numberOfSubscribers = fbUserMacroData.getNumberOfSubscribers() < 1 ? formulaArguments.getSubscribersInsteadZero() : fbUserMacroData.getNumberOfSubscribers();
        LogNormalDistribution subscribersLogNormalDistribution = new LogNormalDistribution(formulaArguments.getSubscribersMean(), formulaArguments.getSubscribersStandartDeviation());
        logger.debug("calculateFbInfluence : numberOfSubscribers : " + numberOfSubscribers);

        // Each CDF value is the share of the distribution at or below the count. For example, with
        // scale ln(100) ≈ 4.605 and any shape, 100 friends gives exactly 0.5, and larger counts
        // move towards 1.
        double friendsCumulativeProbability = friendLogNormalDistribution.cumulativeProbability(numberOfFriends);
        double subscribersCumulativeProbability = subscribersLogNormalDistribution.cumulativeProbability(numberOfSubscribers);

        // The weights come from the arguments object and are not normalised here. If the two
        // weights add up to 1, breadthSubScore stays within [0, 1]; for example, 0.5·0.5 + 0.5·0.9
        // = 0.7.
        double breadthSubScore = formulaArguments.getKfBreadthSubScoreFriends() * friendsCumulativeProbability
                + formulaArguments.getKfBreadthSubScoreSubscribers() * subscribersCumulativeProbability;
        logger.debug("calculateFbInfluence : friendsCumulativeProbability : " + friendsCumulativeProbability);
        logger.debug("calculateFbInfluence : subscribersCumulativeProbability : " + subscribersCumulativeProbability);
        logger.debug("calculateFbInfluence : breadthSubScore : " + breadthSubScore);

        // Posts follow the same substitution rule, with postsInsteadZero standing in for any count
        // below 1.
        double numberOfPost = fbUserMacroData.getNumberOfPost() < 1 ? formulaArguments.getPostsInsteadZero() : fbUserMacroData.getNumberOfPost();
        logger.debug("calculateFbInfluence : numberOfPost : " + numberOfPost);
        LogNormalDistribution numberOfPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getPostsMean(), formulaArguments.getPostsStandartDeviation());
        // Activity rests on the post count alone, so the raw CDF value is used directly as the
        // sub-score, without a weight.
        double activitySubScore = numberOfPostLogNormalDistribution.cumulativeProbability(numberOfPost);
        logger.debug("calculateFbInfluence : activityScore : " + activitySubScore);

        // Each of the three engagement counts has its own replacement value for counts below 1.
        // The three checks are independent of one another.
        double othersCommentOnUserPost = fbUserMacroData.getOthersCommentOnUserPost() < 1 ?  formulaArguments.getOtherCommentsUserPostsInsteadZero() : fbUserMacroData.getOthersCommentOnUserPost();
        double othersLikesOnUserPost = fbUserMacroData.getOthersLikesOnUserPost() < 1 ?  formulaArguments.getOtherLikesUserPostsInsteadZero() : fbUserMacroData.getOthersLikesOnUserPost();
        double othersLikesOnUserComment = fbUserMacroData.getOthersLikesOnUserComment() < 1 ?  formulaArguments.getOtherLikesUsersCommentsInsteadZero() : fbUserMacroData.getOthersLikesOnUserComment();
        // Three separate distributions are built, one per engagement metric, because comments,
        // post likes and comment likes are each modelled with their own scale and shape.
        LogNormalDistribution othersCommentOnUserPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherCommentsOnUserPostMean(), formulaArguments.getOtherCommentsOnUserPostStandartDeviation());
        LogNormalDistribution othersLikesOnUserPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherLikesOnUserPostMean(), formulaArguments.getOtherLikesOnUserPostStandartDeviation());
        LogNormalDistribution othersLikesOnUserCommentLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherLikesOnUserCommentsMean(), formulaArguments.getOtherLikesOnUserCommentsStandartDeviation());
        logger.debug("calculateFbInfluence : othersLikesOnUserPost : " + othersLikesOnUserPost);
        logger.debug("calculateFbInfluence : othersCommentOnUserPost : " + othersCommentOnUserPost);
        logger.debug("calculateFbInfluence : othersLikesOnUserComment : " + othersLikesOnUserComment);

        double othersCommentOnUserPostCumulativeProbability = othersCommentOnUserPostLogNormalDistribution.cumulativeProbability(othersCommentOnUserPost);
        double othersLikesOnUserPostCumulativeProbability = othersLikesOnUserPostLogNormalDistribution.cumulativeProbability(othersLikesOnUserPost);
        double othersLikesOnUserCommentCumulativeProbability = othersLikesOnUserCommentLogNormalDistribution.cumulativeProbability(othersLikesOnUserComment);

        // Authority is a weighted sum of the three engagement probabilities. As with breadth, it
        // only stays within [0, 1] if the three weights add up to 1.
        double authoritySubScore = formulaArguments.getKfAuthoritySubScoreOthersCommentOnUserPost() * othersCommentOnUserPostCumulativeProbability
                + formulaArguments.getKfAuthoritySubScoreOthersLikesOnUserPost() * othersLikesOnUserPostCumulativeProbability
                + formulaArguments.getKfAuthoritySubScoreOthersLikesOnUserComment() * othersLikesOnUserCommentCumulativeProbability;
        logger.debug("calculateFbInfluence : othersCommentOnUserPostCumulativeProbability : " + othersCommentOnUserPostCumulativeProbability);
        logger.debug("calculateFbInfluence : othersLikesOnUserPostCumulativeProbability : " + othersLikesOnUserPostCumulativeProbability);
        logger.debug("calculateFbInfluence : othersLikesOnUserCommentCumulativeProbability : " + othersLikesOnUserCommentCumulativeProbability);
        logger.debug("calculateFbInfluence : authoritySubScore : " + authoritySubScore);

        // Each sub-score is scaled by 100 before weighting. With weights 0.3, 0.3 and 0.4 and
        // sub-scores of 0.5, 0.8 and 0.6, the result is 15 + 24 + 24 = 63. The result stays within
        // [0, 100] only when the sub-scores are within [0, 1] and the final weights add up to 1.
        double dnaInfluence = (formulaArguments.getKfFinalBreadthSubScore()*(breadthSubScore * 100))
                + (formulaArguments.getKfFinalActivitySubScore()*(activitySubScore * 100))
                + (formulaArguments.getKfFinalAuthoritySubScore()*(authoritySubScore * 100));

        logger.debug("calculateFbInfluence : Calculate dnaInfluence using : 0.3 * (breadthSubScore * 100) + 0.3 * (activitySubScore * 100) + 0.4 * (authoritySubScore * 100)");
        logger.debug("calculateFbInfluence : dnaInfluence : " + dnaInfluence);

        // Along with the final score, the entity stores every intermediate CDF value and sub-score
        // in a fixed positional order, so the order of the arguments must match the entity
        // constructor.
        return new FacebookInfluenceEntity(fbUserMacroData.getAccountId(), friendsCumulativeProbability, subscribersCumulativeProbability, breadthSubScore, activitySubScore, othersCommentOnUserPostCumulativeProbability, othersLikesOnUserPostCumulativeProbability, othersLikesOnUserCommentCumulativeProbability, authoritySubScore, dnaInfluence);
    }

    /**
     * Follows the same steps, substitutions and weighting as calculateFbInfluence, reading
     * VKontakte counts and VKontakte tuning values instead. A change to the formula in one method
     * is not carried over to the other and must be made in both.
     */
    public static VkontakteInfluenceEntity calculateVkInfluence(VkontakteProfileMetaInfo vkUserMacroData, VkontakteFormulaArgumentsEntity formulaArguments) {
        logger.debug("calculateVkInfluence : start");

        // Counts below 1 are replaced by friendsInsteadZero, because the log-normal CDF would
        // otherwise be 0 for them.
        double numberOfFriends = vkUserMacroData.getNumberOfFriends() < 1 ? formulaArguments.getFriendsInsteadZero() : vkUserMacroData.getNumberOfFriends();
        LogNormalDistribution friendLogNormalDistribution = new LogNormalDistribution(formulaArguments.getFriendsMean(), formulaArguments.getFriendsStandartDeviation());
        logger.debug("calculateVkInfluence : numberOfFriends : " + numberOfFriends);

        double numberOfSubscribers = vkUserMacroData.getNumberOfSubscribers() < 1 ? formulaArguments.getSubscribersInsteadZero() : vkUserMacroData.getNumberOfSubscribers();
        LogNormalDistribution subscribersLogNormalDistribution = new LogNormalDistribution(formulaArguments.getSubscribersMean(), formulaArguments.getSubscribersStandartDeviation());
        logger.debug("calculateVkInfluence : numberOfSubscribers : " + numberOfSubscribers);

        // Both values fall in [0, 1]; a count near e^scale gives about 0.5.
        double friendsCumulativeProbability = friendLogNormalDistribution.cumulativeProbability(numberOfFriends);
        double subscribersCumulativeProbability = subscribersLogNormalDistribution.cumulativeProbability(numberOfSubscribers);

        double breadthSubScore = formulaArguments.getKfBreadthSubScoreFriends() * friendsCumulativeProbability
                + formulaArguments.getKfBreadthSubScoreSubscribers() * subscribersCumulativeProbability;
        logger.debug("calculateVkInfluence : friendsCumulativeProbability : " + friendsCumulativeProbability);
        logger.debug("calculateVkInfluence : subscribersCumulativeProbability : " + subscribersCumulativeProbability);
        logger.debug("calculateVkInfluence : breadthSubScore : " + breadthSubScore);

        double numberOfPost = vkUserMacroData.getNumberOfPost() < 1 ? formulaArguments.getPostsInsteadZero() : vkUserMacroData.getNumberOfPost();
        logger.debug("calculateVkInfluence : numberOfPost : " + numberOfPost);

        LogNormalDistribution numberOfPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getPostsMean(), formulaArguments.getPostsStandartDeviation());
        // The CDF of the post count is the activity sub-score itself, with no weight applied.
        double activitySubScore = numberOfPostLogNormalDistribution.cumulativeProbability(numberOfPost);
        logger.debug("calculateVkInfluence : activityScore : " + activitySubScore);

        // Each engagement count below 1 is replaced independently by its own configured value.
        double othersCommentOnUserPost = vkUserMacroData.getOthersCommentOnUserPost() < 1 ?  formulaArguments.getOtherCommentsUserPostsInsteadZero() : vkUserMacroData.getOthersCommentOnUserPost();
        double othersLikesOnUserPost = vkUserMacroData.getOthersLikesOnUserPost() < 1 ?  formulaArguments.getOtherLikesUserPostsInsteadZero() : vkUserMacroData.getOthersLikesOnUserPost();
        double othersLikesOnUserComment = vkUserMacroData.getOthersLikesOnUserComment() < 1 ?  formulaArguments.getOtherLikesUsersCommentsInsteadZero() : vkUserMacroData.getOthersLikesOnUserComment();
        LogNormalDistribution othersCommentOnUserPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherCommentsOnUserPostMean(), formulaArguments.getOtherCommentsOnUserPostStandartDeviation());
        LogNormalDistribution othersLikesOnUserPostLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherLikesOnUserPostMean(), formulaArguments.getOtherLikesOnUserPostStandartDeviation());
        LogNormalDistribution othersLikesOnUserCommentLogNormalDistribution = new LogNormalDistribution(formulaArguments.getOtherLikesOnUserCommentsMean(), formulaArguments.getOtherLikesOnUserCommentsStandartDeviation());

        logger.debug("calculateVkInfluence : othersLikesOnUserPost : " + othersLikesOnUserPost);
        logger.debug("calculateVkInfluence : othersCommentOnUserPost : " + othersCommentOnUserPost);
        logger.debug("calculateVkInfluence : othersLikesOnUserComment : " + othersLikesOnUserComment);

        double othersCommentOnUserPostCumulativeProbability = othersCommentOnUserPostLogNormalDistribution.cumulativeProbability(othersCommentOnUserPost);
        double othersLikesOnUserPostCumulativeProbability = othersLikesOnUserPostLogNormalDistribution.cumulativeProbability(othersLikesOnUserPost);
        double othersLikesOnUserCommentCumulativeProbability = othersLikesOnUserCommentLogNormalDistribution.cumulativeProbability(othersLikesOnUserComment);

        // This is a weighted sum whose range depends on the three configured weights adding up to
        // 1.
        double authoritySubScore = formulaArguments.getKfAuthoritySubScoreOthersCommentOnUserPost() * othersCommentOnUserPostCumulativeProbability
                + formulaArguments.getKfAuthoritySubScoreOthersLikesOnUserPost() * othersLikesOnUserPostCumulativeProbability
                + formulaArguments.getKfAuthoritySubScoreOthersLikesOnUserComment() * othersLikesOnUserCommentCumulativeProbability;

        logger.debug("calculateVkInfluence : othersCommentOnUserPostCumulativeProbability : " + othersCommentOnUserPostCumulativeProbability);
        logger.debug("calculateVkInfluence : othersLikesOnUserPostCumulativeProbability : " + othersLikesOnUserPostCumulativeProbability);
        logger.debug("calculateVkInfluence : othersLikesOnUserCommentCumulativeProbability : " + othersLikesOnUserCommentCumulativeProbability);
        logger.debug("calculateVkInfluence : authoritySubScore : " + authoritySubScore);

        // Blends the three sub-scores, each scaled to a 0–100 range, using the final weights from
        // the VKontakte arguments.
        double dnaInfluence = (formulaArguments.getKfFinalBreadthSubScore()*(breadthSubScore * 100))
                + (formulaArguments.getKfFinalActivitySubScore()*(activitySubScore * 100))
                + (formulaArguments.getKfFinalAuthoritySubScore()*(authoritySubScore * 100));
        logger.debug("calculateVkInfluence : Calculate dnaInfluence using : 0.3 * (breadthSubScore * 100) + 0.3 * (activitySubScore * 100) + 0.4 * (authoritySubScore * 100)");
        logger.debug("calculateVkInfluence : dnaInfluence : " + dnaInfluence);

        // Uses the same positional layout as the Facebook entity, with the account id first and
        // the final score last.
        return new VkontakteInfluenceEntity(vkUserMacroData.getAccountId(), friendsCumulativeProbability, subscribersCumulativeProbability, breadthSubScore, activitySubScore, othersCommentOnUserPostCumulativeProbability, othersLikesOnUserPostCumulativeProbability, othersLikesOnUserCommentCumulativeProbability, authoritySubScore, dnaInfluence);
    }
}
