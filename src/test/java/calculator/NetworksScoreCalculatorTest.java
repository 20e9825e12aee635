/*
 * Checks that the Facebook and Vkontakte influence calculators turn one profile's counts and one
 * set of formula arguments into the expected percentiles, sub-scores and total. Both tests feed
 * identical numbers, so the two calculators are held to the same formula: each count's percentile
 * feeds a weighted sub-score, and the three sub-scores feed the weighted total. Expected values
 * are built from the constants below rather than typed as literals, so the inputs, weights and
 * constants must be changed together.
 */
package calculator;

import static org.junit.Assert.assertEquals;

import db.model.fb.FacebookFormulaArgumentsEntity;
import db.model.fb.FacebookInfluenceEntity;
import db.model.fb.FacebookProfileMetaInfo;
import db.model.vk.VkontakteFormulaArgumentsEntity;
import db.model.vk.VkontakteInfluenceEntity;
import db.model.vk.VkontakteProfileMetaInfo;

import org.junit.Test;

/**
 * Each mean is ln(count) - z with a standard deviation of 1, so each percentile is the standard
 * normal CDF at z. Subscribers and likes on posts are 0 and take their replacement count instead.
 */
public class NetworksScoreCalculatorTest {

    /**
     * Standard normal CDF at z = -2, -1, 0, 1 and 2; the pairs are symmetric, Φ(-z) = 1 - Φ(z), so
     * PHI_MINUS_2 + PHI_2 = 1.
     */
    private static final double PHI_MINUS_2 = 0.022750131948179;
    private static final double PHI_MINUS_1 = 0.158655253931457;
    private static final double PHI_0 = 0.5;
    private static final double PHI_1 = 0.841344746068543;
    private static final double PHI_2 = 0.977249868051821;

    // friends 100 at z 0; subscribers 0 -> 10 at z 1; posts 50 at z -1;
    // comments on posts 20 at z 2; likes on posts 0 -> 5 at z 0; likes on comments 7 at z -2
    private static final double BREADTH = 0.4 * PHI_0 + 0.6 * PHI_1;
    /**
     * Posts is the only activity count, so its percentile is the whole sub-score: ln(50) minus the
     * mean ln(50) + 1 gives z = -1.
     */
    private static final double ACTIVITY = PHI_MINUS_1;
    private static final double AUTHORITY = 0.2 * PHI_2 + 0.3 * PHI_0 + 0.5 * PHI_MINUS_2;
    /**
     * The total weights 0.3, 0.3 and 0.4 appear here multiplied by 100, so the total is expected
     * on a 0 to 100 scale: about 21.144 + 4.760 + 14.273 = 40.177.
     */
    private static final double DNA_INFLUENCE = 30 * BREADTH + 30 * ACTIVITY + 40 * AUTHORITY;

    @Test
    public void scoresFacebookProfile() {
        // Each triple is a replacement count for a zero, a mean and a standard deviation, in the
        // order friends, subscribers, posts, comments on posts, likes on posts and likes on
        // comments; the breadth, authority and total weights follow.
        FacebookInfluenceEntity influence = NetworksScoreCalculator.calculateFbInfluence(
                new FacebookProfileMetaInfo("fb-1", 100, 0, 50, 20, 0, 7),
                new FacebookFormulaArgumentsEntity(
                        1, Math.log(100), 1,
                        10, Math.log(10) - 1, 1,
                        1, Math.log(50) + 1, 1,
                        1, Math.log(20) - 2, 1,
                        5, Math.log(5), 1,
                        1, Math.log(7) + 2, 1,
                        0.4, 0.6,
                        0.2, 0.3, 0.5,
                        0.3, 0.3, 0.4));

        assertEquals("fb-1", influence.getAccountId());
        assertEquals(PHI_0, influence.getFriendsCumulativeProbability(), 1e-9);
        assertEquals(PHI_1, influence.getSubscribersCumulativeProbability(), 1e-9);
        assertEquals(BREADTH, influence.getBreadthSubScore(), 1e-9);
        assertEquals(ACTIVITY, influence.getActivitySubScore(), 1e-9);
        assertEquals(PHI_2, influence.getOthersCommentOnUserPostCumulativeProbability(), 1e-9);
        assertEquals(PHI_0, influence.getOthersLikesOnUserPostCumulativeProbability(), 1e-9);
        assertEquals(PHI_MINUS_2, influence.getOthersLikesOnUserCommentCumulativeProbability(), 1e-9);
        assertEquals(AUTHORITY, influence.getAuthoritySubScore(), 1e-9);
        // The looser tolerance allows for rounding error multiplied by the weights of 30 to 40 in
        // the total.
        assertEquals(DNA_INFLUENCE, influence.getDnaInfluence(), 1e-7);
    }

    /**
     * Same inputs and expectations as the Facebook test, so any divergence between the two
     * calculators fails here.
     */
    @Test
    public void scoresVkontakteProfile() {
        VkontakteInfluenceEntity influence = NetworksScoreCalculator.calculateVkInfluence(
                new VkontakteProfileMetaInfo("vk-1", 100, 0, 50, 20, 0, 7),
                new VkontakteFormulaArgumentsEntity(
                        1, Math.log(100), 1,
                        10, Math.log(10) - 1, 1,
                        1, Math.log(50) + 1, 1,
                        1, Math.log(20) - 2, 1,
                        5, Math.log(5), 1,
                        1, Math.log(7) + 2, 1,
                        0.4, 0.6,
                        0.2, 0.3, 0.5,
                        0.3, 0.3, 0.4));

        assertEquals("vk-1", influence.getAccountId());
        assertEquals(PHI_0, influence.getFriendsCumulativeProbability(), 1e-9);
        assertEquals(PHI_1, influence.getSubscribersCumulativeProbability(), 1e-9);
        assertEquals(BREADTH, influence.getBreadthSubScore(), 1e-9);
        assertEquals(ACTIVITY, influence.getActivitySubScore(), 1e-9);
        assertEquals(PHI_2, influence.getOthersCommentOnUserPostCumulativeProbability(), 1e-9);
        assertEquals(PHI_0, influence.getOthersLikesOnUserPostCumulativeProbability(), 1e-9);
        assertEquals(PHI_MINUS_2, influence.getOthersLikesOnUserCommentCumulativeProbability(), 1e-9);
        assertEquals(AUTHORITY, influence.getAuthoritySubScore(), 1e-9);
        assertEquals(DNA_INFLUENCE, influence.getDnaInfluence(), 1e-7);
    }
}
