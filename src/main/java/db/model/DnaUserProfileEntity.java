/*
 * Converts a user profile record to and from DynamoDB attribute maps and wraps every table
 * operation on it in static methods. Writes and updates build a key on the literal "ID" attribute,
 * pass it with the attributes and the caller's Token to DynamoCommon, and turn the returned
 * attribute map back into an entity through fromAttributeMap. The attribute-name constants are
 * therefore the shared contract between the write side (toAttributeMap, the update methods, the
 * scan projection) and the read side. Instances have no setters, so a change is made through a
 * static method that returns a fresh entity built from the stored item.
 */
package db.model;

import com.amazonaws.services.dynamodbv2.model.AttributeAction;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import constants.SocialNetworks;

import db.annotation.DynamoEntity;
import db.dynamo.manage.Dynamo;
import db.dynamo.manage.DynamoCommon;

import identity.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One profile row; wrapper types (Long, Boolean) stay null when the stored item lacks that
 * attribute, and each social network is a group of id, attach time and active flag that
 * toAttributeMap writes together.
 */
@DynamoEntity(tableName = "dna.account")
public class DnaUserProfileEntity {

    public static final String AMOUNT_OF_ALL_DNA_ACCOUNTS_COUNTER_NAME = "created-dna-accounts";

    private static final Logger logger = LoggerFactory.getLogger(DnaUserProfileEntity.class);

    /**
     * Stored attribute names; renaming one changes which attribute is both written and read back,
     * and the key attribute "ID" is a literal in each method rather than one of these constants.
     */
    public static final String NAME_ATTR_NAME = "NAME";
    public static final String GENDER_ATTR_NAME = "GENDER";
    public static final String LOCALE_ATTR_NAME = "LOCALE";
    public static final String EMAIL_ATTR_NAME = "EMAIL";
    public static final String PICTURE_ATTR_NAME = "PICTURE";
    public static final String SCORES_ATTR_NAME = "SCORES";
    /**
     * Facebook group: toAttributeMap writes these three only as a set, keyed off a non-empty FB
     * id.
     */
    public static final String FB_ACCOUNT_ID_ATTR_NAME = "FB_ID";
    public static final String TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME = "FB_ATTACHED";
    public static final String FB_ACTIVE_ATTR_NAME = "IS_FB_ACTIVE";
    /**
     * VK group, written under the same rule as the Facebook group above.
     */
    public static final String VK_ACCOUNT_ID_ATTR_NAME = "VK_ID";
    public static final String TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME = "VK_ATTACHED";
    public static final String VK_ACTIVE_ATTR_NAME = "IS_VK_ACTIVE";
    public static final String TIME_WHEN_ACCOUNT_WAS_CREATED_ATTR_NAME = "CREATED_AT";
    /**
     * String-set attribute that attachLevel1Account and dettachLevel1Account change one element at
     * a time.
     */
    public static final String LEVEL1_IDS_ATTR_NAME = "LEVEL1_IDS";

    private String accountId;
    private String name;
    private String gender;
    private String locale;
    private String email;
    private String pictureUrl;
    private Long scores;
    private String fbAccountId;
    private LocalDateTime timeWhenFbWasAttached;
    private Boolean fbActive;
    private String vkAccountId;
    private LocalDateTime timeWhenVkWasAttached;
    private Boolean vkActive;
    private LocalDateTime timeWhenAccountWasCreated;
    /**
     * Held as an ImmutableSet so getLevel1ids can hand it out directly; callers that try to add or
     * remove get UnsupportedOperationException.
     */
    private ImmutableSet<String> level1ids;

    /**
     * Fields are stored as given except level1ids, which ImmutableSet.copyOf copies so later
     * changes to the caller's set are not seen; copyOf throws NullPointerException on a null set
     * or null element, and fromAttributeMap always passes a non-null set.
     */
    public DnaUserProfileEntity(String accountId, String name, String gender, String locale, String email, String pictureUrl, Long scores, String fbAccountId, LocalDateTime timeWhenFbWasAttached, Boolean fbActive, String vkAccountId, LocalDateTime timeWhenVkWasAttached, Boolean vkActive, LocalDateTime timeWhenAccountWasCreated, Set<String> level1ids) {
        this.accountId = accountId;
        this.name = name;
        this.gender = gender;
        this.locale = locale;
        this.email = email;
        this.pictureUrl = pictureUrl;
        this.scores = scores;
        this.fbAccountId = fbAccountId;
        this.timeWhenFbWasAttached = timeWhenFbWasAttached;
        this.fbActive = fbActive;
        this.vkAccountId = vkAccountId;
        this.timeWhenVkWasAttached = timeWhenVkWasAttached;
        this.vkActive = vkActive;
        this.timeWhenAccountWasCreated = timeWhenAccountWasCreated;
        this.level1ids = ImmutableSet.copyOf(level1ids);
    }

    /**
     * Shares every field reference with the source; String, Long, Boolean and Joda LocalDateTime
     * are immutable and the set is immutable too, so the copy cannot be changed through the
     * original or the reverse.
     */
    public static DnaUserProfileEntity createCopy(DnaUserProfileEntity dnaUserProfileEntity) {
        return new DnaUserProfileEntity(
                dnaUserProfileEntity.accountId,
                dnaUserProfileEntity.name,
                dnaUserProfileEntity.gender,
                dnaUserProfileEntity.locale,
                dnaUserProfileEntity.email,
                dnaUserProfileEntity.pictureUrl,
                dnaUserProfileEntity.scores,
                dnaUserProfileEntity.fbAccountId,
                dnaUserProfileEntity.timeWhenFbWasAttached,
                dnaUserProfileEntity.fbActive,
                dnaUserProfileEntity.vkAccountId,
                dnaUserProfileEntity.timeWhenVkWasAttached,
                dnaUserProfileEntity.vkActive,
                dnaUserProfileEntity.timeWhenAccountWasCreated,
                dnaUserProfileEntity.level1ids);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getLocale() {
        return locale;
    }

    public String getEmail() {
        return email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Long getScores() {
        return scores;
    }

    public String getFbAccountId() {
        return fbAccountId;
    }

    public String getVkAccountId() {
        return vkAccountId;
    }

    /**
     * Returns the immutable set itself, empty rather than null when the item had no LEVEL1_IDS
     * attribute.
     */
    public Set<String> getLevel1ids() {
        return level1ids;
    }

    public LocalDateTime getTimeWhenFbWasAttached() {
        return timeWhenFbWasAttached;
    }

    public LocalDateTime getTimeWhenVkWasAttached() {
        return timeWhenVkWasAttached;
    }

    /**
     * Null when the stored item had no IS_FB_ACTIVE attribute, so callers unboxing it check for
     * null first.
     */
    public Boolean isFbActive() {
        return fbActive;
    }

    public Boolean isVkActive() {
        return vkActive;
    }

    public LocalDateTime getTimeWhenAccountWasCreated() {
        return timeWhenAccountWasCreated;
    }

    /**
     * A network counts only when its id is non-null and its flag is true; the id is checked first,
     * so the flag is unboxed only for a linked network. Example: fbAccountId "a", fbActive true,
     * vkAccountId null gives {Facebook}. Names come from the SocialNetworks enum constants, and
     * each call returns a new mutable HashSet.
     */
    public Set<String> getActiveNetworks() {
        logger.info("getActiveNetworks");
        Set<String> activeNetworks = new HashSet<>();
        if (fbAccountId != null && fbActive) {
            activeNetworks.add(SocialNetworks.Facebook.name());
        }
        if (vkAccountId != null && vkActive) {
            activeNetworks.add(SocialNetworks.Vkontakte.name());
        }
        return activeNetworks;
    }

    /**
     * Builds the item for putItem; "ID" is always written, while optional attributes are left out,
     * so the reader sees them as absent. A name of "" is omitted here and comes back as null from
     * fromAttributeMap, so empty and null strings do not survive a round trip separately.
     */
    public Map<String, AttributeValue> toAttributeMap() {
        Map<String, AttributeValue> map = new HashMap<>();
        map.put("ID", new AttributeValue().withS(accountId));
        if (name != null && !name.isEmpty()) {
            map.put(NAME_ATTR_NAME, new AttributeValue().withS(name));
        }
        if (gender != null && !gender.isEmpty()) {
            map.put(GENDER_ATTR_NAME, new AttributeValue().withS(gender));
        }
        if (locale != null && !locale.isEmpty()) {
            map.put(LOCALE_ATTR_NAME, new AttributeValue().withS(locale));
        }
        if (email != null && !email.isEmpty()) {
            map.put(EMAIL_ATTR_NAME, new AttributeValue().withS(email));
        }
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            map.put(PICTURE_ATTR_NAME, new AttributeValue().withS(pictureUrl));
        }
        // Stored as a DynamoDB number through its decimal text, e.g. 42L becomes N "42", which
        // fromAttributeMap reads back with Long.valueOf.
        if (scores != null) {
            map.put(SCORES_ATTR_NAME, new AttributeValue().withN(scores.toString()));
        }
        // A non-empty FB id pulls in its attach time and flag, both dereferenced here, so an
        // entity with an FB id needs both set; the time goes out as LocalDateTime.toString ISO
        // text that LocalDateTime.parse reads back, and the flag as "true" or "false".
        if (fbAccountId != null && !fbAccountId.isEmpty()) {
            map.put(FB_ACCOUNT_ID_ATTR_NAME, new AttributeValue().withS(fbAccountId));
            map.put(TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME, new AttributeValue().withS(timeWhenFbWasAttached.toString()));
            map.put(FB_ACTIVE_ATTR_NAME, new AttributeValue().withS(fbActive.toString()));
        }
        // Same rule as the Facebook group: a non-empty VK id requires its attach time and flag.
        if (vkAccountId != null && !vkAccountId.isEmpty()) {
            map.put(VK_ACCOUNT_ID_ATTR_NAME, new AttributeValue().withS(vkAccountId));
            map.put(TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME, new AttributeValue().withS(timeWhenVkWasAttached.toString()));
            map.put(VK_ACTIVE_ATTR_NAME, new AttributeValue().withS(vkActive.toString()));
        }
        if (timeWhenAccountWasCreated != null) {
            map.put(TIME_WHEN_ACCOUNT_WAS_CREATED_ATTR_NAME, new AttributeValue().withS(timeWhenAccountWasCreated.toString()));
        }
        // A DynamoDB string set cannot be empty, so an empty level1ids is left out instead of
        // written.
        if (level1ids != null && !level1ids.isEmpty()) {
            map.put(LEVEL1_IDS_ATTR_NAME, new AttributeValue().withSS(level1ids));
        }
        return map;
    }

    /**
     * Inverse of toAttributeMap: "ID" must be present since getS is called on it unconditionally,
     * and each other attribute becomes null when absent. Flags use Boolean.parseBoolean, so any
     * text other than "true" (any case) reads as false.
     */
    public static DnaUserProfileEntity fromAttributeMap(Map<String, AttributeValue> map) {
        String accountId = map.get("ID").getS();
        String name = map.get(NAME_ATTR_NAME) != null ? map.get(NAME_ATTR_NAME).getS() : null;
        String gender = map.get(GENDER_ATTR_NAME) != null ? map.get(GENDER_ATTR_NAME).getS() : null;
        String locale = map.get(LOCALE_ATTR_NAME) != null ? map.get(LOCALE_ATTR_NAME).getS() : null;
        String email = map.get(EMAIL_ATTR_NAME) != null ? map.get(EMAIL_ATTR_NAME).getS() : null;
        String picture = map.get(PICTURE_ATTR_NAME) != null ? map.get(PICTURE_ATTR_NAME).getS() : null;
        // Numbers come back as text from getN; a non-numeric value would make Long.valueOf throw
        // NumberFormatException.
        Long scores = map.get(SCORES_ATTR_NAME) != null ? Long.valueOf(map.get(SCORES_ATTR_NAME).getN()) : null;
        String fbAccountId = map.get(FB_ACCOUNT_ID_ATTR_NAME) != null ? map.get(FB_ACCOUNT_ID_ATTR_NAME).getS() : null;
        LocalDateTime timeWhenFbWasAttached = map.get(TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME) != null ? LocalDateTime.parse(map.get(TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME).getS()) : null;
        Boolean fbActive = map.get(FB_ACTIVE_ATTR_NAME) != null ? Boolean.parseBoolean(map.get(FB_ACTIVE_ATTR_NAME).getS()) : null;
        String vkAccountId = map.get(VK_ACCOUNT_ID_ATTR_NAME) != null ? map.get(VK_ACCOUNT_ID_ATTR_NAME).getS() : null;
        LocalDateTime timeWhenVkWasAttached = map.get(TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME) != null ? LocalDateTime.parse(map.get(TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME).getS()) : null;
        Boolean vkActive = map.get(VK_ACTIVE_ATTR_NAME) != null ? Boolean.parseBoolean(map.get(VK_ACTIVE_ATTR_NAME).getS()) : null;
        LocalDateTime timeWhenAccountWasCreated = map.get(TIME_WHEN_ACCOUNT_WAS_CREATED_ATTR_NAME) != null ? LocalDateTime.parse(map.get(TIME_WHEN_ACCOUNT_WAS_CREATED_ATTR_NAME).getS()) : null;
        // The list from getSS goes into a HashSet here and then into an ImmutableSet in the
        // constructor, so repeated elements collapse to one.
        List<String> level1ids = map.get(LEVEL1_IDS_ATTR_NAME) != null ? map.get(LEVEL1_IDS_ATTR_NAME).getSS() : null;
        // The attribute is omitted when the set is empty
        Set<String> level1IdsSet = level1ids != null ? new HashSet<>(level1ids) : new HashSet<String>();

        return new DnaUserProfileEntity(accountId, name, gender, locale, email, picture, scores, fbAccountId, timeWhenFbWasAttached, fbActive,
                vkAccountId, timeWhenVkWasAttached, vkActive, timeWhenAccountWasCreated, level1IdsSet);
    }

    /**
     * Writes the whole item built by toAttributeMap and returns the same instance it was given
     * rather than re-reading the table.
     */
    public static DnaUserProfileEntity create(DnaUserProfileEntity dnaUserProfileEntity, Token token) {
        logger.debug("create");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> attributeValueMap = dnaUserProfileEntity.toAttributeMap();
        DynamoCommon.putItem(finalTableName, attributeValueMap, token);
        return dnaUserProfileEntity;
    }

    /**
     * Looks the item up by its "ID" key; null from DynamoCommon.fetchItem passes through as null.
     */
    public static DnaUserProfileEntity fetchById(String dnaId, Token token) {
        logger.debug("fetchById");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaId));
        Map<String, AttributeValue> attributeValueMap = DynamoCommon.fetchItem(finalTableName, key, token);
        if (attributeValueMap == null) {
            return null;
        }
        return fromAttributeMap(attributeValueMap);
    }

    /**
     * Sends the ids to batchGet in groups of 24 and merges the returned items. Example: 50 ids
     * make two full calls of 24 inside the loop and a third call with the remaining 2 after it.
     * The result follows the order in which the batch responses return items, and an empty id list
     * makes no call and returns an empty list.
     */
    public static List<DnaUserProfileEntity> fetchByIdList(List<String> dnaIdList, Token token) {

        logger.debug("fetchByIdList");

        List<DnaUserProfileEntity> result = new ArrayList<>();
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);

        // keyMap is the batchGet request shape, table name to key list; keys is the same list
        // object held inside keyMap, so adding to keys fills the pending request.
        Map<String, List<Map<String, AttributeValue>>> keyMap = new HashMap<>();
        List<Map<String, AttributeValue>> keys = new ArrayList<>();
        keyMap.put(finalTableName, keys);
        Map<String, List<Map<String, AttributeValue>>> finalResponse = new HashMap<>();

        // Keys are fetched in batches of 24
        int itemCounter = 0;
        for (String eachId : dnaIdList) {
            Map<String, AttributeValue> key = new HashMap<>();
            key.put("ID", new AttributeValue().withS(eachId));
            keys.add(key);
            itemCounter++;
            if (itemCounter >= 24) {
                itemCounter = 0;
                // Once 24 keys are queued, the batch is sent and both keyMap and keys are rebound
                // to fresh objects, so the next ids start a new request without touching the one
                // just sent.
                Map<String, List<Map<String, AttributeValue>>> response = DynamoCommon.batchGet(keyMap, token);
                keyMap = new HashMap<>();
                keys = new ArrayList<>();
                keyMap.put(finalTableName, keys);
                // Items from every batch are appended under the table name in finalResponse,
                // created on the first batch.
                List<Map<String, AttributeValue>> existingItems = finalResponse.get(finalTableName);
                if (existingItems == null) {
                    existingItems = new ArrayList<>();
                    finalResponse.put(finalTableName, existingItems);
                }
                existingItems.addAll(response.get(finalTableName));
            }
        }

        // Sends the final partial batch; itemCounter is 0 here when the id count is an exact
        // multiple of 24, so no empty request goes out.
        if (itemCounter > 0) {
            Map<String, List<Map<String, AttributeValue>>> response = DynamoCommon.batchGet(keyMap, token);
            keyMap = new HashMap<>();
            keys = new ArrayList<>();
            keyMap.put(finalTableName, keys);
            List<Map<String, AttributeValue>> existingItems = finalResponse.get(finalTableName);
            if (existingItems == null) {
                existingItems = new ArrayList<>();
                finalResponse.put(finalTableName, existingItems);
            }
            existingItems.addAll(response.get(finalTableName));
        }

        // Null only when no batch was sent, that is when dnaIdList was empty.
        List<Map<String, AttributeValue>> items = finalResponse.get(finalTableName);
        if (items != null && !items.isEmpty()) {
            for (Map<String, AttributeValue> eachItem : items) {
                result.add(fromAttributeMap(eachItem));
            }
        }

        return result;
    }

    /**
     * Updates only SCORES, as a number built from scores.toString(), so scores must be non-null;
     * the entity is rebuilt from the map updateMultipleAttributes returns, and null from that call
     * gives null.
     */
    public static DnaUserProfileEntity updateInfluence(String dnaAccountId, Long scores, Token token) {
        logger.debug("updateInfluence");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(SCORES_ATTR_NAME, new AttributeValue().withN(scores.toString()));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateMultipleAttributes(finalTableName, key, newAttributes, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * Writes the FB id, its attach time and an IS_FB_ACTIVE of "true" in one update call, so
     * getActiveNetworks on the returned entity includes Facebook.
     */
    public static DnaUserProfileEntity attachFbAccount(String dnaAccountId, String fbAccountId, LocalDateTime timeWhenFbWasAttached, Token token) {
        logger.debug("attachFbAccount");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(FB_ACCOUNT_ID_ATTR_NAME, new AttributeValue().withS(fbAccountId));
        newAttributes.put(TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME, new AttributeValue().withS(timeWhenFbWasAttached.toString()));
        newAttributes.put(FB_ACTIVE_ATTR_NAME, new AttributeValue().withS(Boolean.TRUE.toString()));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateMultipleAttributes(finalTableName, key, newAttributes, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * VK counterpart of attachFbAccount: id, attach time and a "true" flag go out in one update
     * call.
     */
    public static DnaUserProfileEntity attachVkAccount(String dnaAccountId, String vkAccountId, LocalDateTime timeWhenVkWasAttached, Token token) {
        logger.debug("attachVkAccount");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(VK_ACCOUNT_ID_ATTR_NAME, new AttributeValue().withS(vkAccountId));
        newAttributes.put(TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME, new AttributeValue().withS(timeWhenVkWasAttached.toString()));
        newAttributes.put(VK_ACTIVE_ATTR_NAME, new AttributeValue().withS(Boolean.TRUE.toString()));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateMultipleAttributes(finalTableName, key, newAttributes, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * Passes a one-element string set with AttributeAction.ADD, the DynamoDB action that adds set
     * elements; adding an id already in the set leaves it as it was, since a set holds each value
     * once.
     */
    public static DnaUserProfileEntity attachLevel1Account(String dnaAccountId, String level1accountId, Token token) {
        logger.debug("attachLevel1Account");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(LEVEL1_IDS_ATTR_NAME, new AttributeValue().withSS(level1accountId));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateSetAttributes(finalTableName, key, newAttributes, AttributeAction.ADD, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * Same call shape with AttributeAction.DELETE to remove one element; once DynamoDB removes the
     * last element the attribute is gone, and fromAttributeMap then yields an empty set.
     */
    public static DnaUserProfileEntity dettachLevel1Account(String dnaAccountId, String level1accountId, Token token) {
        logger.debug("dettachLevel1Account");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(LEVEL1_IDS_ATTR_NAME, new AttributeValue().withSS(level1accountId));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateSetAttributes(finalTableName, key, newAttributes, AttributeAction.DELETE, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * Sends all five strings in one update call; unlike toAttributeMap it does not filter null or
     * empty values first.
     */
    public static DnaUserProfileEntity updateProfileUserInfo(String dnaAccountId, String name, String gender, String locale, String email, String pictureUrl, Token token) {
        logger.debug("updateProfileUserInfo");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        Map<String, AttributeValue> key = new HashMap<>();
        key.put("ID", new AttributeValue().withS(dnaAccountId));
        Map<String, AttributeValue> newAttributes = new HashMap<>();
        newAttributes.put(NAME_ATTR_NAME, new AttributeValue().withS(name));
        newAttributes.put(GENDER_ATTR_NAME, new AttributeValue().withS(gender));
        newAttributes.put(LOCALE_ATTR_NAME, new AttributeValue().withS(locale));
        newAttributes.put(EMAIL_ATTR_NAME, new AttributeValue().withS(email));
        newAttributes.put(PICTURE_ATTR_NAME, new AttributeValue().withS(pictureUrl));
        Map<String, AttributeValue> dnaProfile = DynamoCommon.updateMultipleAttributes(finalTableName, key, newAttributes, token);
        if (dnaProfile == null) {
            return null;
        }
        return fromAttributeMap(dnaProfile);
    }

    /**
     * Deletes by each entity's account id in groups of 24 like fetchByIdList, sending the
     * remainder after the loop; an empty list makes no call.
     */
    public static void deleteItems(List<DnaUserProfileEntity> itemList, Token token) {
        logger.debug("deleteItems");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);
        List<Map<String, AttributeValue>> keys = new ArrayList<>();
        int counter = 0;
        for (DnaUserProfileEntity eachItem : itemList) {
            Map<String, AttributeValue> key = new HashMap<>();
            key.put("ID", new AttributeValue().withS(eachItem.getAccountId()));
            keys.add(key);
            counter++;
            if (counter >= 24) {
                DynamoCommon.batchDelete(finalTableName, keys, token);
                counter = 0;
                keys = new ArrayList<>();
            }
        }
        if (counter > 0) {
            DynamoCommon.batchDelete(finalTableName, keys, token);
        }
    }

    /**
     * Scans the whole table 50 items per page, projecting every attribute this class reads, and
     * loads all accounts into one list in memory.
     */
    @Deprecated
    public static List<DnaUserProfileEntity> fetchThemAll(Token token) {

        logger.debug("fetchThemAll");
        String finalTableName = Dynamo.getFinalTableName(DnaUserProfileEntity.class);

        List<DnaUserProfileEntity> accounts = new ArrayList<>();

        int pageSize = 50;

        Map<String, AttributeValue> lastEvaluatedKey = null;
        do {
            // DynamoCommon.scanTable returns a map whose "SCAN_RESULT_KEY" entry holds the page's
            // items and whose "SCAN_LAST_EVALUATED_KEY" entry holds the key to resume from.
            Map<String, List<Map<String, AttributeValue>>> map = DynamoCommon.scanTable(finalTableName, Lists.newArrayList("ID", NAME_ATTR_NAME,
                    GENDER_ATTR_NAME, LOCALE_ATTR_NAME, EMAIL_ATTR_NAME, PICTURE_ATTR_NAME, SCORES_ATTR_NAME, FB_ACCOUNT_ID_ATTR_NAME, TIME_WHEN_FB_WAS_ATTACHED_ATTR_NAME,
                    FB_ACTIVE_ATTR_NAME, VK_ACCOUNT_ID_ATTR_NAME, TIME_WHEN_VK_WAS_ATTACHED_ATTR_NAME, VK_ACTIVE_ATTR_NAME, TIME_WHEN_ACCOUNT_WAS_CREATED_ATTR_NAME,
                    LEVEL1_IDS_ATTR_NAME), pageSize, lastEvaluatedKey, token);
            List<Map<String, AttributeValue>> itemList = map.get("SCAN_RESULT_KEY");
            // A non-empty list means more pages remain and its first element starts the next scan;
            // an empty list sets the key to null and ends the do-while loop.
            if (!map.get("SCAN_LAST_EVALUATED_KEY").isEmpty()) {
                lastEvaluatedKey = map.get("SCAN_LAST_EVALUATED_KEY").get(0);
            } else {
                lastEvaluatedKey = null;
            }
            for (Map<String, AttributeValue> eachItem : itemList) {
                accounts.add(fromAttributeMap(eachItem));
            }
        } while (lastEvaluatedKey != null);

        return accounts;
    }

    /**
     * Prints every field, with missing values shown as the text null, and wraps string fields in
     * single quotes.
     */
    @Override
    public String toString() {
        return "DnaUserProfileEntity{" +
                "accountId='" + accountId + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", locale='" + locale + '\'' +
                ", email='" + email + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", scores=" + scores +
                ", fbAccountId='" + fbAccountId + '\'' +
                ", timeWhenFbWasAttached=" + timeWhenFbWasAttached +
                ", fbActive=" + fbActive +
                ", vkAccountId='" + vkAccountId + '\'' +
                ", timeWhenVkWasAttached=" + timeWhenVkWasAttached +
                ", vkActive=" + vkActive +
                ", timeWhenAccountWasCreated=" + timeWhenAccountWasCreated +
                ", level1ids=" + level1ids +
                '}';
    }

}
