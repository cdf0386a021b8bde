/*
 * Keeps only ready candidates; the random pick is null for an empty list.
 */
package loader

object AdCandidateUtil {
    fun <A : Any> filterActive(list: List<AdCandidate<A>>): List<AdCandidate<A>> = list.filter { it.isReady }

    fun <A : Any> pickAnyWinner(list: List<AdCandidate<A>>): AdCandidate<A>? = list.randomOrNull()
}
