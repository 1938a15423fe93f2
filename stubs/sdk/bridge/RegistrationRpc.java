// Stand-in for Firebase Messaging's GmsRpc, the owner of the registration-token reply.
package sdk.bridge;

public final class RegistrationRpc {
}
