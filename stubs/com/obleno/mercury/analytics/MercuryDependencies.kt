// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.mercury.analytics

class MercuryDependencies
