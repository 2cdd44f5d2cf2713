/*
 * Models one mode row: a mode id and name, the aux channel index with start and end values it is
 * bound to, and flags for added ranges, bit status, links and multiple use. setModeName also
 * stores a short display form, which translateName finds by comparing the name against string
 * resources from the Context. getStart and getEnd replace out-of-range values with defaults and
 * write them back, so reading can change state. newRow creates a blank row that shares the same
 * Context.
 */
package fc.config;

import android.content.Context;

public class ModeEntity {
    public int modeId;
    /**
     * modeName holds the full name, and resolvedName is derived from it by setModeName;
     * resolvedName is empty when no resource matches. Writing modeName directly does not update
     * resolvedName.
     */
    public String modeName = "";
    public String resolvedName = "";
    public int auxChannelIndex = 0;
    /**
     * start and end default to 0, which is inside the accepted 0 to 48 range, so a fresh row
     * returns 0 from getStart and getEnd rather than the fallbacks.
     */
    public int start = 0;
    public int end = 0;
    public boolean addRange = false;
    public boolean bitStatus = false;
    public boolean link = false;
    public int modeLogic = 0;
    public int linkedTo = 0;
    public boolean multiple = false;
    /**
     * Used by translateName for every lookup; a null Context makes setModeName throw
     * NullPointerException.
     */
    public Context context;
    
    public ModeEntity(Context context) {
        // Only the Context is set here; every other field keeps its default, so modeId is 0 and
        // both names are empty.
        this.context = context;
    }

    /** A new row of the same kind, for the list adapter to add beside this one. */
    public ModeEntity newRow() {
        // The new row shares this Context but copies none of the other fields, so its id, name,
        // range and flags start at their defaults.
        return new ModeEntity(context);
    }
    
    // Maps a localized mode name to its short display form
    public String translateName(String modeName) {
        // Each branch fetches a pair of string resources and returns the second when modeName
        // equals the first. Branches are checked top to bottom, so the first match wins, and with
        // no match the result is an empty string. String.equals compares exactly and
        // case-sensitively. modeName must be non-null, or the first equals call throws
        // NullPointerException. Every call fetches the resources again, so a name that matches
        // late, or not at all, costs up to the full chain of lookups.
        if (modeName.equals(this.context.getString(2131887645)))
            return this.context.getString(2131887646);
        else if (modeName.equals(this.context.getString(2131887640)))
            return this.context.getString(2131887642);
        else if (modeName.equals(this.context.getString(2131887694)))
            return this.context.getString(2131887695);
        else if (modeName.equals(this.context.getString(2131887643)))
            return this.context.getString(2131887644);
        else if (modeName.equals(this.context.getString(2131887705)))
            return this.context.getString(2131887706);
        else if (modeName.equals(this.context.getString(2131887690)))
            return this.context.getString(2131887691);
        else if (modeName.equals(this.context.getString(2131887688)))
            return this.context.getString(2131887689);
        else if (modeName.equals(this.context.getString(2131887668)))
            return this.context.getString(2131887669);
        else if (modeName.equals(this.context.getString(2131887739)))
            return this.context.getString(2131887740);
        else if (modeName.equals(this.context.getString(2131887650)))
            return this.context.getString(2131887652);
        else if (modeName.equals(this.context.getString(2131887700)))
            return this.context.getString(2131887701);
        else if (modeName.equals(this.context.getString(2131887657)))
            return this.context.getString(2131887658);
        else if (modeName.equals(this.context.getString(2131887734)))
            return this.context.getString(2131887735);
        else if (modeName.equals(this.context.getString(2131887759)))
            return this.context.getString(2131887760);
        else if (modeName.equals(this.context.getString(2131887653)))
            return this.context.getString(2131887656);
        else if (modeName.equals(this.context.getString(2131887671)))
            return this.context.getString(2131887672);
        else if (modeName.equals(this.context.getString(2131887637)))
            return this.context.getString(2131887638);
        else if (modeName.equals(this.context.getString(2131887676)))
            return this.context.getString(2131887677);
        else if (modeName.equals(this.context.getString(2131887654)))
            return this.context.getString(2131887655);
        else if (modeName.equals(this.context.getString(2131887667)))
            return this.context.getString(2131887661);
        else if (modeName.equals(this.context.getString(2131887666)))
            return this.context.getString(2131887663);
        else if (modeName.equals(this.context.getString(2131887659)))
            return this.context.getString(2131887665);
        else if (modeName.equals(this.context.getString(2131887674)))
            return this.context.getString(2131887675);
        else if (modeName.equals(this.context.getString(2131887744)))
            return this.context.getString(2131887745);
        else if (modeName.equals(this.context.getString(2131887683)))
            return this.context.getString(2131887684);
        else if (modeName.equals(this.context.getString(2131887774)))
            return this.context.getString(2131887775);
        else if (modeName.equals(this.context.getString(2131887764)))
            return this.context.getString(2131887765);
        else if (modeName.equals(this.context.getString(2131887766)))
            return this.context.getString(2131887767);
        else if (modeName.equals(this.context.getString(2131887768)))
            return this.context.getString(2131887769);
        else if (modeName.equals(this.context.getString(2131887770)))
            return this.context.getString(2131887771);
        else if (modeName.equals(this.context.getString(2131887741)))
            return this.context.getString(2131887742);
        else if (modeName.equals(this.context.getString(2131887737)))
            return this.context.getString(2131887738);
        else if (modeName.equals(this.context.getString(2131887685)))
            return this.context.getString(2131887686);
        else if (modeName.equals(this.context.getString(2131887635)))
            return this.context.getString(2131887636);
        else if (modeName.equals(this.context.getString(2131887772)))
            return this.context.getString(2131887773);
        else if (modeName.equals(this.context.getString(2131887698)))
            return this.context.getString(2131887699);
        else if (modeName.equals(this.context.getString(2131887713)))
            return this.context.getString(2131887714);
        else if (modeName.equals(this.context.getString(2131887746)))
            return this.context.getString(2131887747);
        else if (modeName.equals(this.context.getString(2131887756)))
            return this.context.getString(2131887757);
        else if (modeName.equals(this.context.getString(2131887748)))
            return this.context.getString(2131887749);
        else if (modeName.equals(this.context.getString(2131887750)))
            return this.context.getString(2131887751);
        else if (modeName.equals(this.context.getString(2131887752)))
            return this.context.getString(2131887753);
        else if (modeName.equals(this.context.getString(2131887717)))
            return this.context.getString(2131887718);
        else if (modeName.equals(this.context.getString(2131887726)))
            return this.context.getString(2131887727);
        else if (modeName.equals(this.context.getString(2131887724)))
            return this.context.getString(2131887725);
        else if (modeName.equals(this.context.getString(2131887707)))
            return this.context.getString(2131887708);
        else if (modeName.equals(this.context.getString(2131887728)))
            return this.context.getString(2131887729);
        else if (modeName.equals(this.context.getString(2131887720)))
            return this.context.getString(2131887721);
        else
            return "";
    }

    public int getAuxChannelIndex() {
        return this.auxChannelIndex;
    }

    public int getEnd() {
        // Any end below 0 or above 48 is replaced by 32 and stored, so later reads and toString
        // also see 32. For example, -5 or 50 becomes 32, while 0 and 48 pass unchanged.
        if (this.end < 0 || this.end > 48) this.end = 32;
        return this.end;
    }

    public int getLinkedTo() {
        return this.linkedTo;
    }

    public int getModeId() {
        return this.modeId;
    }

    public int getModeLogic() {
        return this.modeLogic;
    }

    public String getModeName() {
        return this.modeName;
    }

    public String getResolvedName() {
        return this.resolvedName;
    }

    public int getStart() {
        // Same check as getEnd but with a fallback of 16: a start of 49 becomes 16, and 48 stays
        // 48. Nothing keeps start at or below end, so a start of 40 with an end of 20 passes both
        // checks.
        if (this.start < 0 || this.start > 48) this.start = 16;
        return this.start;
    }

    public boolean isAddRange() {
        return this.addRange;
    }

    public boolean isBitStatus() {
        return this.bitStatus;
    }

    public boolean isLink() {
        return this.link;
    }

    public boolean isMultiple() {
        return this.multiple;
    }

    public void setAddRange(boolean addRange) {
        this.addRange = addRange;
    }

    public void setAuxChannelIndex(int auxChannelIndex) {
        this.auxChannelIndex = auxChannelIndex;
    }

    public void setBitStatus(boolean bitStatus) {
        this.bitStatus = bitStatus;
    }

    public void setEnd(int end) {
        // Any value is stored; the 0 to 48 check only happens on the next getEnd.
        this.end = end;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public void setLinkedTo(int linkedTo) {
        this.linkedTo = linkedTo;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public void setModeLogic(int modeLogic) {
        this.modeLogic = modeLogic;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
        // The short name is recomputed on every name change. The name must be non-null and the
        // Context set, since translateName calls equals on the name and reads resources.
        this.resolvedName = translateName(modeName);
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setStart(int start) {
        // Any value is stored; the range check only happens on the next getStart.
        this.start = start;
    }

    @Override
    public String toString() {
        // Reads the raw start and end fields, not the getters, so values outside 0 to 48 print
        // unclamped unless a getter ran first. resolvedName and context are not printed.
        return "ModesEntity{" + "modeId=" + modeId + ", modeName='" + modeName + '\'' + ", auxChannelIndex=" + auxChannelIndex + ", start="
                + start + ", end=" + end + ", isAddRange=" + addRange +
                ", bitStatus=" + bitStatus + ", isLink=" + link + ", modeLogic=" + modeLogic + ", linkedTo=" + linkedTo +
                ", isMultiple=" + multiple + '}';
    }
}
