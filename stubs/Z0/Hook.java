// Stand-in for an unidentified outside interface (obfuscated package Z0) that MainActivity implements without using it; it has no members.
package Z0;

public interface Hook {
}
