// Stand-in for Firebase components' component container (minified j9.q_2); Firebase is not served
// here, so no container exists and it has no members.
package j9;

public interface q_2 {
}
