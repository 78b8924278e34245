// Stand-in for Firebase components' component factory (minified j9.e_2); Firebase is not served
// here, so nothing registers or calls these factories: the app's classes only implement it.
package j9;

public interface e_2<T> {
    T e(q_2 container);
}
