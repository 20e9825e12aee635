/*
 * Integration tests for the profile entity's static data-access methods against a live DynamoDB
 * table. The table is created once before any test, and all tests share one Token, whose client is
 * built on first use and then reused. Every account gets a fresh random id and nothing is deleted
 * between tests, so no test relies on an empty table and each checks only the ids it made. Most
 * tests write through one call and then read back to prove the change was stored, not just
 * returned.
 */
package db.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazonaws.auth.BasicAWSCredentials;

import db.dynamo.manage.Dynamo;

import identity.Token;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDateTime;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the DynamoDB at DYNAMO_ENDPOINT: dynalite, through stubs/with-dynalite.sh.
 */
public class DnaUserProfileEntityTest {

    /**
     * Static, so every test instance (JUnit makes one per test) reuses the same client.
     */
    private static final Token token = new Token(new BasicAWSCredentials("test", "test"));

    @BeforeClass
    public static void createTable() throws InterruptedException {
        // Runs once before any test; every create and fetch below needs the table to exist.
        Dynamo.createTable(DnaUserProfileEntity.class, token);
    }

    private static String newId() {
        // Random ids keep tests apart from each other and from rows left by earlier runs.
        return UUID.randomUUID().toString();
    }

    private static DnaUserProfileEntity newAccount(String id) {
        // Minimal account: only id and name are set, with an empty level-1 set rather than null.
        return new DnaUserProfileEntity(id, "Ann", null, null, null, null, null, null, null, null, null, null, null, null, new HashSet<>());
    }

    private static List<String> createAccounts(int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(DnaUserProfileEntity.create(newAccount(newId()), token).getAccountId());
        }
        return ids;
    }

    private static Set<String> idsOf(List<DnaUserProfileEntity> accounts) {
        Set<String> ids = new HashSet<>();
        accounts.forEach(account -> ids.add(account.getAccountId()));
        return ids;
    }

    @Test
    public void createdAccountReadsBackWithEveryFieldAndCopies() {
        String id = newId();
        // The millisecond part must survive the round trip, since the fetched entity is compared
        // through its toString.
        LocalDateTime time = new LocalDateTime(2026, 3, 4, 5, 6, 7, 8);
        DnaUserProfileEntity.create(new DnaUserProfileEntity(id, "", "female", "en_US", "ann@example.com", "http://pic", 42L,
                "fb-7", time, true, "vk-8", time.plusDays(1), false, time.minusDays(1), Set.of("level1")), token);

        DnaUserProfileEntity fetched = DnaUserProfileEntity.fetchById(id, token);

        // An empty name is expected back as null, while every other field must come back
        // unchanged.
        assertEquals(new DnaUserProfileEntity(id, null, "female", "en_US", "ann@example.com", "http://pic", 42L,
                "fb-7", time, true, "vk-8", time.plusDays(1), false, time.minusDays(1), Set.of("level1")).toString(), fetched.toString());
        assertEquals(fetched.toString(), DnaUserProfileEntity.createCopy(fetched).toString());
    }

    @Test
    public void fetchByIdListReadsMoreThanOneBatchAndSkipsMissingIds() {
        List<String> ids = createAccounts(30);
        List<String> asked = new ArrayList<>(ids);
        // One id that was never created; the result must leave it out rather than fail or hold a
        // null entry.
        asked.add(newId());

        assertEquals(new HashSet<>(ids), idsOf(DnaUserProfileEntity.fetchByIdList(asked, token)));
    }

    @Test
    public void updateInfluenceStoresScores() {
        String id = createAccounts(1).get(0);

        // The method returns the updated entity, and the next line re-reads it to prove the score
        // was written.
        assertEquals(Long.valueOf(77), DnaUserProfileEntity.updateInfluence(id, 77L, token).getScores());
        assertEquals(Long.valueOf(77), DnaUserProfileEntity.fetchById(id, token).getScores());
    }

    @Test
    public void attachedNetworksAreActive() {
        String id = createAccounts(1).get(0);
        LocalDateTime time = new LocalDateTime(2026, 1, 2, 3, 4);
        // A new account has no active networks; each attach adds its network name and keeps the
        // ones already there.
        assertTrue(DnaUserProfileEntity.fetchById(id, token).getActiveNetworks().isEmpty());

        assertEquals(Set.of("Facebook"), DnaUserProfileEntity.attachFbAccount(id, "fb-1", time, token).getActiveNetworks());
        DnaUserProfileEntity attached = DnaUserProfileEntity.attachVkAccount(id, "vk-1", time, token);

        assertEquals(Set.of("Facebook", "Vkontakte"), attached.getActiveNetworks());
        assertEquals("vk-1", attached.getVkAccountId());
        assertEquals(time, attached.getTimeWhenVkWasAttached());
    }

    @Test
    public void level1AccountsAttachAndDetachDownToEmptySet() {
        String id = createAccounts(1).get(0);

        DnaUserProfileEntity.attachLevel1Account(id, "a", token);
        DnaUserProfileEntity.attachLevel1Account(id, "b", token);
        // Attaching "a" a second time leaves a single copy.
        assertEquals(Set.of("a", "b"), DnaUserProfileEntity.attachLevel1Account(id, "a", token).getLevel1ids());
        assertEquals(Set.of("b"), DnaUserProfileEntity.dettachLevel1Account(id, "a", token).getLevel1ids());
        DnaUserProfileEntity.dettachLevel1Account(id, "b", token);

        // Detaching the last id leaves an empty set, not null.
        assertEquals(Set.of(), DnaUserProfileEntity.fetchById(id, token).getLevel1ids());
    }

    @Test
    public void updateProfileUserInfoReplacesTheFiveFields() {
        String id = createAccounts(1).get(0);

        DnaUserProfileEntity.updateProfileUserInfo(id, "Bob", "male", "ru_RU", "bob@example.com", "http://bob", token);

        DnaUserProfileEntity fetched = DnaUserProfileEntity.fetchById(id, token);
        assertEquals(List.of("Bob", "male", "ru_RU", "bob@example.com", "http://bob"),
                List.of(fetched.getName(), fetched.getGender(), fetched.getLocale(), fetched.getEmail(), fetched.getPictureUrl()));
    }

    @Test
    public void deleteItemsRemovesMoreThanOneBatch() {
        List<String> ids = createAccounts(30);

        DnaUserProfileEntity.deleteItems(DnaUserProfileEntity.fetchByIdList(ids, token), token);

        assertTrue(DnaUserProfileEntity.fetchByIdList(ids, token).isEmpty());
    }

    @Test
    public void fetchThemAllReadsEveryPage() {
        List<String> ids = createAccounts(60);

        // containsAll rather than equality, because the table also holds accounts from other tests
        // and runs.
        assertTrue(idsOf(DnaUserProfileEntity.fetchThemAll(token)).containsAll(ids));
    }

    @Test
    public void unknownIdReadsAndUpdatesAsNullAndCreatesNothing() {
        String id = newId();

        // The update runs first, so the null fetch after it shows the update did not create the
        // missing item.
        assertNull(DnaUserProfileEntity.updateInfluence(id, 1L, token));
        assertNull(DnaUserProfileEntity.fetchById(id, token));
    }
}
