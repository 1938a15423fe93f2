// Stand-in for the payment-terminal SDK's request entry (login or transaction).
package I4;

public final class TransactionEntry {

    private String id;
    private String type;
    private int audioType;
    private int videoType;
    private int photoType;
    private int evidenceType;
    private String code;
    private String password;

    public void setId(String id) { this.id = id; }

    public void setType(String type) { this.type = type; }

    public void setAudioType(int audioType) { this.audioType = audioType; }

    public void setVideoType(int videoType) { this.videoType = videoType; }

    public void setPhotoType(int photoType) { this.photoType = photoType; }

    public void setEvidenceType(int evidenceType) { this.evidenceType = evidenceType; }

    public void setCode(String code) { this.code = code; }

    public void setPassword(String password) { this.password = password; }

    public String getId() { return id; }

    public String getType() { return type; }

    public int[] getMediaTypes() { return new int[] {audioType, videoType, photoType, evidenceType}; }

    public String getCode() { return code; }

    public String getPassword() { return password; }
}
